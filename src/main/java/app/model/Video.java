package app.model;

import annotations.JsonName;

import app.analytics.AnalyticsContext;

/**
 * Parsed from JSON by key name, and some keys differ from the field names: codiceF fills
 * fiscalCode. Dates and duration are kept as raw strings.
 */
public class Video {
    @JsonName("add_view_url")
    private String addViewUrl;
    @JsonName("description")
    private String description;
    @JsonName("duration")
    private String duration;
    @JsonName("ddg_date")
    private String ddgDate;
    @JsonName("guid")
    private String guid;
    @JsonName("id")
    private String id;
    @JsonName("codiceF")
    private String fiscalCode;
    @JsonName("cdn")
    private String cdn;
    @JsonName("id_property")
    private String idProperty;
    @JsonName("image")
    private String image;
    @JsonName("image_310x175")
    private String image310x175;
    @JsonName("image_360x360")
    private String image360x360;
    @JsonName("image_640x360")
    private String image640x360;
    @JsonName("status")
    private String status;
    @JsonName("type")
    private String type;
    @JsonName("title")
    private String title;
    @JsonName("keywords")
    private String keywords;
    @JsonName("url_web")
    private String urlWeb;
    @JsonName("url_web_property")
    private String urlWebProperty;
    @JsonName("property")
    private String property;
    @JsonName("web")
    private String web;
    @JsonName("subcategory_path_property")
    private String subcategoryPathProperty;
    @JsonName("category_path_property")
    private String categoryPathProperty;
    @JsonName("subcategory_property")
    private String subcategoryProperty;
    @JsonName("category_property")
    private String categoryProperty;
    @JsonName("ads")
    private String ads;
    @JsonName("related_url")
    private String relatedUrl;
    @JsonName("shorturl")
    private String shortUrl;
    @JsonName("get_views_url")
    private String getViewsUrl;
    /**
     * Nested objects; all four carry id, name, label, url and externalContent.
     */
    @JsonName("channel")
    private Channel channel;
    @JsonName("season")
    private Season season;
    @JsonName("subbrand")
    private SubBrand subbrand;
    @JsonName("brand")
    private Brand brand;
    @JsonName("publication_date")
    private String publicationDate;
    @JsonName("publication_date_iso")
    private String publicationDateIso;
    @JsonName("expiration_date")
    private String expirationDate;
    @JsonName("connection")
    private String connection;
    @JsonName("analyticsContext")
    private AnalyticsContext analyticsContext;
    @JsonName("serviceId")
    private String serviceId;

    /**
     * Each getter returns null when its field was never filled.
     */
    public final AnalyticsContext getAnalyticsContext() {
        return analyticsContext;
    }

    // Falls back to the guid when no code is present
    public final String getFiscalCodeOrGuid() {
        // Only null triggers the fallback, and the result is null when both fiscalCode and guid
        // are absent.
        String s = fiscalCode;
        return s == null ? guid : s;
    }

    // Falls back to the guid when no id is present
    public final String getIdOrGuid() {
        // The same null-only fallback applies, so a video with neither id nor guid yields null.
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
}
