/*
 * Gson-bound model of the analytics context. Gson fills the private fields by reflection using the
 * @SerializedName keys, and the final getters expose them read-only. There are no setters, so the
 * values come only from deserialization.
 */
package analytics;

import com.google.gson.annotations.SerializedName;

/**
 * The analytics context that a page, video or news response carries: what the page view sent by
 * {@code tracking.PageTracker} reports. Read from the response JSON; a missing key reads as null.
 */
public class AnalyticsContext {

    /**
     * Each key matches its field name; the annotation keeps the JSON key fixed if the field is
     * renamed, so change a key only together with the response payload.
     */
    @SerializedName("viewId")
    private String viewId;
    @SerializedName("title")
    private String title;
    @SerializedName("contentId")
    private String contentId;
    @SerializedName("contentType")
    private String contentType;
    @SerializedName("pageType")
    private String pageType;
    @SerializedName("section")
    private String section;
    @SerializedName("subSection")
    private String subSection;
    @SerializedName("category")
    private String category;
    @SerializedName("subCategory")
    private String subCategory;
    @SerializedName("channel")
    private String channel;
    @SerializedName("brand")
    private String brand;

    /**
     * Getters return the raw field, which is null when the key was absent or held JSON null, so
     * callers must handle null for every value.
     */
    public final String getViewId() {
        return viewId;
    }

    public final String getTitle() {
        return title;
    }

    public final String getContentId() {
        return contentId;
    }

    public final String getContentType() {
        return contentType;
    }

    public final String getPageType() {
        return pageType;
    }

    public final String getSection() {
        return section;
    }

    public final String getSubSection() {
        return subSection;
    }

    public final String getCategory() {
        return category;
    }

    public final String getSubCategory() {
        return subCategory;
    }

    public final String getChannel() {
        return channel;
    }

    public final String getBrand() {
        return brand;
    }
}
