/*
 * Top-level news response filled by Gson with the data block, result info and analytics context;
 * only data and analytics context have getters.
 */
package app.news.model;

import com.google.gson.annotations.SerializedName;

import analytics.AnalyticsContext;

/**
 * 
 * This class represents the news request response's model object.
 *
 */
public class NewsResponse {
    @SerializedName("data")
    private NewsData data;
	@SerializedName("resultInfo")
    private ResultInfo resultInfo;
	@SerializedName("analyticsContext")
    private AnalyticsContext analyticsContext;

    public final AnalyticsContext getAnalyticsContext() {
        return analyticsContext;
    }

    /**
     * Null when the JSON has no data key.
     */
    public final NewsData getData() {
        return data;
    }
}
