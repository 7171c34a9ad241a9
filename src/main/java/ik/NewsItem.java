package ik;

import annotations.JsonName;

import java.io.Serializable;
import java.util.List;

/**
 * JSON model of a news item; each field is bound by the name in its JsonName annotation, not by
 * the Java field name.
 */
public class NewsItem implements Serializable
{

    @JsonName("id")
    public String id;
    @JsonName("brand")
    public String brand;
    @JsonName("category")
    public String category;
    @JsonName("subcategory")
    public String subcategory;
    @JsonName("category_path")
    public String categoryPath;
    @JsonName("subcategory_path")
    public String subcategoryPath;
    @JsonName("publication_date")
    public String publicationDate;
    @JsonName("ddg_date")
    public String ddgDate;
    @JsonName("title")
    public String title;
    @JsonName("eyelet")
    public String eyelet;
    @JsonName("text")
    public String text;
    @JsonName("image")
    public String image;
    /**
     * The size suffixes in these JSON names tell apart one image per format; a missing key leaves
     * the field null.
     */
    @JsonName("image_312x176")
    public String image312x176;
    @JsonName("image_644x362")
    public String image644x362;
    @JsonName("image_1288x724")
    public String image1288x724;
    @JsonName("image_426x426")
    public String image426x426;
    @JsonName("image_284x284")
    public String image284x284;
    @JsonName("image_828x468")
    public String image828x468;
    @JsonName("url_web")
    public String webUrl;
    /**
     * Primitive booleans default to false when the JSON key is absent.
     */
    @JsonName("is_special")
    public boolean special;
    @JsonName("is_card")
    public boolean card;
    @JsonName("content")
    public ContentDetails content;
    @JsonName("space_type")
    public String spaceType;
    @JsonName("status")
    public String status;
    /**
     * Private and exposed only through getRelated, which returns the stored list itself and may be
     * null.
     */
    @JsonName("related")
    private List<RelatedItem> related;

    public final List<RelatedItem> getRelated() {
        return related;
    }
}
