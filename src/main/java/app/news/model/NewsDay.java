package app.news.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 
 * This is the internal block in the data payload on the news response.
 *
 */
public class NewsDay {
    @SerializedName("status")
    private String status;
	@SerializedName("data")
    private String data;
	/**
	 * Left null when the block has no news array, so callers of getNews must check for null.
	 */
	@SerializedName("news")
    private List<NewsItem> news = null;

    public final List<NewsItem> getNews() {
        return news;
    }

    public final String getData() {
        return data;
    }
}
