package app.news.model;

import com.google.gson.annotations.SerializedName;

/**
 * 
 * This class represents the model relative to a news item on the news response.
 *
 */
public class NewsItem {
    @SerializedName("id")
    private String id;
	@SerializedName("time")
    private String time;
	@SerializedName("title")
    private String title;
    @SerializedName("text")
    private String text;
	@SerializedName("url_web")
    private String urlWeb;
	@SerializedName("articolo")
    private Article article;

    /**
     * Unlike the other fields, link has no JsonName key and is public, so its value comes from
     * whatever code assigns it.
     */
    public String link;

    public final String getTitle() {
        return title;
    }

    public final String getTime() {
        return time;
    }

    public final String getText() {
        return text;
    }
}
