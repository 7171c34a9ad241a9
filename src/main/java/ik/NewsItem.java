/*
 * Full news entry as read from JSON: category labels and paths, dates, title and text, several
 * image variants, flags, nested ContentDetails and a list of related items. Almost everything is a
 * public field read directly; related is private and reached only through getRelated.
 */
package ik;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewsItem implements Serializable
{

    @SerializedName("id")
    public String id;
    @SerializedName("brand")
    public String brand;
    @SerializedName("category")
    public String category;
    @SerializedName("subcategory")
    public String subcategory;
    @SerializedName("category_path")
    public String categoryPath;
    @SerializedName("subcategory_path")
    public String subcategoryPath;
    @SerializedName("publication_date")
    public String publicationDate;
    @SerializedName("ddg_date")
    public String ddgDate;
    @SerializedName("title")
    public String title;
    @SerializedName("eyelet")
    public String eyelet;
    @SerializedName("text")
    public String text;
    @SerializedName("image")
    public String image;
    /**
     * Each image_* key fills its own field as a plain string, and nothing here picks one variant
     * over another, so callers must choose the one they need and handle a null.
     */
    @SerializedName("image_312x176")
    public String image312x176;
    @SerializedName("image_644x362")
    public String image644x362;
    @SerializedName("image_1288x724")
    public String image1288x724;
    @SerializedName("image_426x426")
    public String image426x426;
    @SerializedName("image_284x284")
    public String image284x284;
    @SerializedName("image_828x468")
    public String image828x468;
    @SerializedName("url_web")
    public String webUrl;
    /**
     * Primitive boolean, so a missing is_special key reads as false, as does is_card below.
     */
    @SerializedName("is_special")
    public boolean special;
    @SerializedName("is_card")
    public boolean card;
    @SerializedName("content")
    public ContentDetails content;
    @SerializedName("space_type")
    public String spaceType;
    @SerializedName("status")
    public String status;
    /**
     * Left null when the JSON has no related key, so callers of getRelated must check for null
     * before iterating.
     */
    @SerializedName("related")
    private List<RelatedItem> related;

    public final List<RelatedItem> getRelated() {
        return related;
    }
}
