package it.mediaset.lab.sdk.internal.feed;

import annotations.JsonName;

import java.util.List;

/** A thumbnail image with its size and asset types. */
public class Thumbnail {

    @JsonName("url")
    public final String url;

    @JsonName("title")
    public final String title;

    /**
     * The width and height are boxed, so missing dimensions are null rather than 0.
     */
    @JsonName("width")
    public final Integer width;

    @JsonName("height")
    public final Integer height;

    /**
     * The list is stored as given, with no copy.
     */
    @JsonName("assetTypes")
    public final List<String> assetTypes;

    public Thumbnail(String url, String title, Integer width, Integer height, List<String> assetTypes) {
        this.url = url;
        this.title = title;
        this.width = width;
        this.height = height;
        this.assetTypes = assetTypes;
    }
}
