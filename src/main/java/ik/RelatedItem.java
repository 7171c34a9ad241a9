/*
 * Compact entry for an item related to a NewsItem, with title, date, image, duration, type flag
 * and nested ContentDetails. Fields are private; only content, duration, image, summary,
 * publicationDate and title are exposed through getters, so category data and type are not
 * readable here.
 */
package ik;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RelatedItem implements Serializable {

    @SerializedName("category")
    private String category;
    @SerializedName("subcategory")
    private String subcategory;
    @SerializedName("category_path")
    private String categoryPath;
    @SerializedName("subcategory_path")
    private String subcategoryPath;
    @SerializedName("publication_date")
    private String publicationDate;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private ContentDetails content;
    @SerializedName("type")
    private String type;
    /**
     * Kept as the raw JSON string; no parsing into a number or time unit happens here.
     */
    @SerializedName("duration")
    private String duration;
    @SerializedName("image")
    private String image;
    /**
     * Boxed Boolean, so getSummary returns null, not false, when is_summary is absent; unboxing it
     * directly would throw.
     */
    @SerializedName("is_summary")
    private Boolean summary;


    public final ContentDetails getContent() {
        return content;
    }

    public final String getDuration() {
        return duration;
    }

    public final String getImage() {
        return image;
    }

    public final Boolean getSummary() {
        return summary;
    }

    public final String getPublicationDate() {
        return publicationDate;
    }


    public final String getTitle() {
        return title;
    }


}
