/*
 * Gson-mapped record of one on-demand video, filling flat string fields and nested brand,
 * sub-brand, season and channel objects from the matching JSON keys. It meets the VodContent
 * contract, with shareUrl handing back the same web URL that getUrlWeb returns. Apart from the
 * analytics context, only the identifiers, title, one image size, service id and web URL are
 * exposed, and two getters choose between an id-like field and the guid. Getters return the
 * deserialized values unchanged, so a missing key makes its getter return null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import content.VodContent;

import analytics.AnalyticsContext;

public class Video implements VodContent {
    @SerializedName("add_view_url")
    private String addViewUrl;
    @SerializedName("description")
    private String description;
    @SerializedName("duration")
    private String duration;
    @SerializedName("ddg_date")
    private String ddgDate;
    @SerializedName("guid")
    private String guid;
    @SerializedName("id")
    private String id;
    @SerializedName("codiceF")
    private String fiscalCode;
    @SerializedName("cdn")
    private String cdn;
    @SerializedName("id_property")
    private String idProperty;
    @SerializedName("image")
    private String image;
    @SerializedName("image_310x175")
    private String image310x175;
    @SerializedName("image_360x360")
    private String image360x360;
    @SerializedName("image_640x360")
    private String image640x360;
    @SerializedName("status")
    private String status;
    @SerializedName("type")
    private String type;
    @SerializedName("title")
    private String title;
    @SerializedName("keywords")
    private String keywords;
    @SerializedName("url_web")
    private String urlWeb;
    @SerializedName("url_web_property")
    private String urlWebProperty;
    @SerializedName("property")
    private String property;
    @SerializedName("web")
    private String web;
    @SerializedName("subcategory_path_property")
    private String subcategoryPathProperty;
    @SerializedName("category_path_property")
    private String categoryPathProperty;
    @SerializedName("subcategory_property")
    private String subcategoryProperty;
    @SerializedName("category_property")
    private String categoryProperty;
    @SerializedName("ads")
    private String ads;
    @SerializedName("related_url")
    private String relatedUrl;
    @SerializedName("shorturl")
    private String shortUrl;
    @SerializedName("get_views_url")
    private String getViewsUrl;
    /**
     * Nested objects are deserialized into their own model classes; each stays null when its key
     * is absent from the JSON.
     */
    @SerializedName("channel")
    private Channel channel;
    @SerializedName("season")
    private Season season;
    @SerializedName("subbrand")
    private SubBrand subbrand;
    @SerializedName("brand")
    private Brand brand;
    @SerializedName("publication_date")
    private String publicationDate;
    @SerializedName("publication_date_iso")
    private String publicationDateIso;
    @SerializedName("expiration_date")
    private String expirationDate;
    @SerializedName("connection")
    private String connection;
    /**
     * Deserialized by Gson like the other nested objects and exposed unchanged through
     * getAnalyticsContext.
     */
    @SerializedName("analyticsContext")
    private AnalyticsContext analyticsContext;
    @SerializedName("serviceId")
    private String serviceId;

    public final AnalyticsContext getAnalyticsContext() {
        return analyticsContext;
    }

    // Falls back to the guid when no code is present
    public final String getFiscalCodeOrGuid() {
        // Only null triggers the fallback: an empty "codiceF" value comes back as the empty
        // string, and when both keys are missing the result is null.
        String s = fiscalCode;
        return s == null ? guid : s;
    }

    // Falls back to the guid when no id is present
    public final String getIdOrGuid() {
        // Same rule as the code fallback: JSON with "guid":"g1" and no "id" yields "g1", while
        // "id":"" yields the empty string.
        String id = this.id;
        return id == null ? guid : id;
    }

    public final String getImage640x360() {
        return image640x360;
    }

    public final String getServiceId() {
        return serviceId;
    }

    public final String getTitle() {
        return title;
    }

    public final String getUrlWeb() {
        return urlWeb;
    }

    /**
     * The video's web page is the link its share action sends.
     */
    @Override
    public final String shareUrl() {
        return urlWeb;
    }
}
