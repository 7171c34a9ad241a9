package app.news.model;

import annotations.JsonName;

import java.util.List;

/**
 * 
 * This class represents the data block on the news response.
 *
 */
public class NewsData {
    @JsonName("id")
    private String id;
	@JsonName("ddg_date")
    private String date;
	@JsonName("status")
    private String status;
	@JsonName("type")
    private String type;
	/**
	 * Stays null when the response has no day array, and getDays then returns null.
	 */
	@JsonName("day")
    private List<NewsDay> days = null;

    public final List<NewsDay> getDays() {
        return days;
    }
}
