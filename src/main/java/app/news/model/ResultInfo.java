package app.news.model;

import annotations.JsonName;

/**
 * 
 * This class represents the model of a block present in the news response.
 *
 */
public class ResultInfo {
    @JsonName("paging")
    private Paging paging;

    /**
     * These counts are boxed Integers, so absent values remain null instead of zero.
     */
    @JsonName("detailLevel")
    private Integer detailLevel;

    @JsonName("totalResult")
    private Integer totalResult;

    @JsonName("from")
    private Integer from;

    @JsonName("to")
    private Integer to;

    @JsonName("size")
    private Integer size;
}
