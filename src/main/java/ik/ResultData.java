package ik;

import annotations.JsonName;
import analytics.AnalyticsContext;

import java.io.Serializable;
import java.util.List;

/**
 * Root payload of a response; pages and spaces start as null and stay null when the JSON lacks
 * them.
 */
public class ResultData implements Serializable
{

    @JsonName("id")
    public String id;
    @JsonName("type")
    public String type;
    @JsonName("ddg_date")
    public String ddgDate;
    @JsonName("status")
    public String status;
    /**
     * Reached only through getAnalyticsContext.
     */
    @JsonName("analyticsContext")
    private AnalyticsContext analyticsContext;
    @JsonName("pages")
    private List<PageItem> pages = null;
    @JsonName("spaces")
    public List<SpaceItem> spaces = null;

    public final AnalyticsContext getAnalyticsContext() {
        return analyticsContext;
    }

    public final List<PageItem> getPages() {
        return pages;
    }
}
