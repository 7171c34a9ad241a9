package it.obvara.tg5.bean.follow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ik.Paging;

/**
 * Bean con tutte le informazioni sulla lista del "Di Follow" da caricare
 */
public class ResultInfo {
    /**
     * Boxed Integer fields stay null when the key is missing, so callers must null-check before
     * unboxing, unlike the int fields of the homepage ResultInfo.
     */
    @SerializedName("totalResult")
    @Expose
    private Integer totalResult;
    @SerializedName("size")
    @Expose
    private Integer size;
    @SerializedName("from")
    @Expose
    private Integer from;
    /**
     * Paging here is ik.Paging, as in the homepage ResultInfo: it maps the feed's "previus" and
     * "next" links, and this package has no Paging of its own.
     */
    @SerializedName("paging")
    @Expose
    private Paging paging;
    @SerializedName("to")
    @Expose
    private Integer to;
    @SerializedName("detailLevel")
    @Expose
    private Integer detailLevel;

    /**
     * getTotalResult
     * @return
     */
    public Integer getTotalResult() {
        return totalResult;
    }

    /**
     * setTotalResult
     * @param totalResult
     */
    public void setTotalResult(Integer totalResult) {
        this.totalResult = totalResult;
    }

    /**
     * getSize
     * @return
     */
    public Integer getSize() {
        return size;
    }

    /**
     * setSize
     * @param size
     */
    public void setSize(Integer size) {
        this.size = size;
    }

    /**
     * getFrom
     * @return
     */
    public Integer getFrom() {
        return from;
    }

    /**
     * setFrom
     * @param from
     */
    public void setFrom(Integer from) {
        this.from = from;
    }

    /**
     * getPaging
     * @return
     */
    public Paging getPaging() {
        return paging;
    }

    /**
     * setPaging
     * @param paging
     */
    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    /**
     * getTo
     * @return
     */
    public Integer getTo() {
        return to;
    }

    /**
     * setTo
     * @param to
     */
    public void setTo(Integer to) {
        this.to = to;
    }

    /**
     * getDetailLevel
     * @return
     */
    public Integer getDetailLevel() {
        return detailLevel;
    }

    /**
     * setDetailLevel
     * @param detailLevel
     */
    public void setDetailLevel(Integer detailLevel) {
        this.detailLevel = detailLevel;
    }
}
