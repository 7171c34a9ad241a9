package app.news.model;

import annotations.JsonName;

import app.tracking.AnalyticsContext;

/**
 * 
 * This class represents the news request response's model object.
 *
 */
public class NewsResponse {
    /**
     * Each field maps one top-level response key. A missing key leaves that field null, and its
     * getter returns null.
     */
    @JsonName("data")
    private NewsData data;
	@JsonName("resultInfo")
    private ResultInfo resultInfo;
	@JsonName("analyticsContext")
    private AnalyticsContext analyticsContext;

    public final AnalyticsContext getAnalyticsContext() {
        return analyticsContext;
    }

    public final NewsData getData() {
        return data;
    }
}
