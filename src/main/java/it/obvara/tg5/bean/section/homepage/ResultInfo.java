package it.obvara.tg5.bean.section.homepage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ik.Paging;

import java.io.Serializable;

/**
 * Bean del risultato d'info
 */
public class ResultInfo implements Serializable{

	/**
	 * Primitive ints default to 0 when a key is missing, so an absent totalResult cannot be told
	 * apart from an empty result.
	 */
	@SerializedName("totalResult")
	@Expose
	public int totalResult;
	@SerializedName("size")
	@Expose
	public int size;
	@SerializedName("from")
	@Expose
	public int from;
	/**
	 * Paging is the only reference field and stays null if the feed omits it; it must be
	 * Serializable for this bean to serialise.
	 */
	@SerializedName("paging")
	@Expose
	public Paging paging;
	/**
	 * from and to are copied from the response as given; nothing here checks that from is not
	 * greater than to or that size matches their difference.
	 */
	@SerializedName("to")
	@Expose
	public int to;
	@SerializedName("detailLevel")
	@Expose
	public int detailLevel;

	/**
	 * 
	 * getTotalResult
	 * 
	 * @return The totalResult
	 */
	public int getTotalResult() {
		return totalResult;
	}

	/**
	 * setTotalResult 
	 * 
	 * @param totalResult The totalResult
	 */
	public void setTotalResult(int totalResult) {
		this.totalResult = totalResult;
	}

	/**
	 * getSize
	 * 
	 * @return The size
	 */
	public int getSize() {
		return size;
	}

	/**
	 * setSize
	 * 
	 * @param size The size
	 */
	public void setSize(int size) {
		this.size = size;
	}

	/**
	 * getFrom 
	 * 
	 * @return The from
	 */
	public int getFrom() {
		return from;
	}

	/**
	 * setFrom
	 * 
	 * @param from The from
	 */
	public void setFrom(int from) {
		this.from = from;
	}

	/**
	 * getPaging
	 * 
	 * @return The paging
	 */
	public Paging getPaging() {
		return paging;
	}

	/**
	 * setPaging
	 * 
	 * @param paging The paging
	 */
	public void setPaging(Paging paging) {
		this.paging = paging;
	}

	/**
	 * getTo
	 * 
	 * @return The to
	 */
	public int getTo() {
		return to;
	}

	/**
	 * setTo
	 * 
	 * @param to The to
	 */
	public void setTo(int to) {
		this.to = to;
	}

	/**
	 * getDetailLevel 
	 * 
	 * @return The detailLevel
	 */
	public int getDetailLevel() {
		return detailLevel;
	}

	/**
	 * setDetailLevel
	 * 
	 * @param detailLevel The detailLevel
	 */
	public void setDetailLevel(int detailLevel) {
		this.detailLevel = detailLevel;
	}

}
