package app.news.model;

import annotations.JsonName;

import java.util.List;

/**
 * 
 * This is the internal block in the data payload on the news response.
 *
 */
public class NewsDay {
    @JsonName("status")
    private String status;
	@JsonName("data")
    private String data;
	/**
	 * Left null when the block has no news array, so callers of getNews must check for null.
	 */
	@JsonName("news")
    private List<NewsItem> news = null;

    public final List<NewsItem> getNews() {
        return news;
    }

    public final String getData() {
        return data;
    }
}
