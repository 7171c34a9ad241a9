package app.news.model;

import com.google.gson.annotations.SerializedName;

/**
 * 
 * This class represents the model of a block present in the news response.
 *
 */
public class Paging {
    /**
     * Bound to the JSON key exactly as it is spelled in the annotation.
     */
    @SerializedName("previus")
    private String previous;

    @SerializedName("next")
    private String next;
}
