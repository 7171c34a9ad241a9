/*
 * Gson fills these private fields from the annotated JSON keys; the class exposes no getters.
 */
package app.news.model;

import com.google.gson.annotations.SerializedName;

/**
 * This class represents a news article.
 */
public class Article {
    @SerializedName("id")
    private String id;
    @SerializedName("ddg_externalContent")
    private Boolean externalContent;
    @SerializedName("ddg_url")
    private String url;
}
