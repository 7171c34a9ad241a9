/*
 * Main payload of an ApiResponse: identity, type, date and status, plus an analytics context and
 * either a pages list or a spaces list. The pages list and analytics context are private with
 * getters, while spaces is a public field.
 */
package ik;

import com.google.gson.annotations.SerializedName;
import analytics.AnalyticsContext;

import java.io.Serializable;
import java.util.List;

public class ResultData implements Serializable
{

    @SerializedName("id")
    public String id;
    @SerializedName("type")
    public String type;
    @SerializedName("ddg_date")
    public String ddgDate;
    @SerializedName("status")
    public String status;
    @SerializedName("analyticsContext")
    private AnalyticsContext analyticsContext;
    /**
     * Stays null when the JSON has no pages key, so getPages may return null.
     */
    @SerializedName("pages")
    private List<PageItem> pages = null;
    @SerializedName("spaces")
    public List<SpaceItem> spaces = null;

    public final AnalyticsContext getAnalyticsContext() {
        return analyticsContext;
    }

    public final List<PageItem> getPages() {
        return pages;
    }
}
