/*
 * Holds one thumbnail image read from JSON: its URL, title, width, height and asset type strings.
 */
package it.mediaset.lab.sdk.internal.feed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A thumbnail image with its size and asset types. */
public class Thumbnail {

    @SerializedName("url")
    public final String url;

    @SerializedName("title")
    public final String title;

    /**
     * Width and height are boxed Integers, so either one stays null when it is missing from the
     * JSON.
     */
    @SerializedName("width")
    public final Integer width;

    @SerializedName("height")
    public final Integer height;

    @SerializedName("assetTypes")
    public final List<String> assetTypes;

    public Thumbnail(String url, String title, Integer width, Integer height, List<String> assetTypes) {
        this.url = url;
        this.title = title;
        this.width = width;
        this.height = height;
        this.assetTypes = assetTypes;
    }
}
