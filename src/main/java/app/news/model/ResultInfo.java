package app.news.model;

import com.google.gson.annotations.SerializedName;

/**
 * 
 * This class represents the model of a block present in the news response.
 *
 */
public class ResultInfo {
    @SerializedName("paging")
    private Paging paging;

    /**
     * These counts are boxed Integers, so absent values remain null instead of zero.
     */
    @SerializedName("detailLevel")
    private Integer detailLevel;

    @SerializedName("totalResult")
    private Integer totalResult;

    @SerializedName("from")
    private Integer from;

    @SerializedName("to")
    private Integer to;

    @SerializedName("size")
    private Integer size;
}
