package app.news.model;

import annotations.JsonName;

/**
 * 
 * This class represents the model relative to a news item on the news response.
 *
 */
public class NewsItem {
    @JsonName("id")
    private String id;
	@JsonName("time")
    private String time;
	@JsonName("title")
    private String title;
    @JsonName("text")
    private String text;
	@JsonName("url_web")
    private String urlWeb;
	@JsonName("articolo")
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
