package app.news.model;

import annotations.JsonName;

/**
 * 
 * This class represents the model of a block present in the news response.
 *
 */
public class Paging {
    /**
     * Bound to the JSON key exactly as it is spelled in the annotation.
     */
    @JsonName("previus")
    private String previous;

    @JsonName("next")
    private String next;
}
