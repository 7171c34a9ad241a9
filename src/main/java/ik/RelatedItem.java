package ik;

import annotations.JsonName;

import java.io.Serializable;

/**
 * Item related to a news entry; read-only through getters, while category, subcategory, their
 * paths and type have no getter.
 */
public class RelatedItem implements Serializable {

    @JsonName("category")
    private String category;
    @JsonName("subcategory")
    private String subcategory;
    @JsonName("category_path")
    private String categoryPath;
    @JsonName("subcategory_path")
    private String subcategoryPath;
    @JsonName("publication_date")
    private String publicationDate;
    @JsonName("title")
    private String title;
    @JsonName("content")
    private ContentDetails content;
    @JsonName("type")
    private String type;
    @JsonName("duration")
    private String duration;
    @JsonName("image")
    private String image;
    /**
     * Boxed so that a missing is_summary yields null, distinct from false; callers of getSummary
     * must handle null.
     */
    @JsonName("is_summary")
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
