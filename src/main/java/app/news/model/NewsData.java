package app.news.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 
 * This class represents the data block on the news response.
 *
 */
public class NewsData {
    @SerializedName("id")
    private String id;
	@SerializedName("ddg_date")
    private String date;
	@SerializedName("status")
    private String status;
	@SerializedName("type")
    private String type;
	/**
	 * Stays null when the response has no day array, and getDays then returns null.
	 */
	@SerializedName("day")
    private List<NewsDay> days = null;

    public final List<NewsDay> getDays() {
        return days;
    }
}
