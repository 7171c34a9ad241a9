package it.mediaset.lab.sdk.internal.feed;

import com.google.gson.annotations.SerializedName;

/**
 * A content tag with its scheme and title.
 */
public class Tag {

    /**
     * Both values are raw feed strings and may be null when the feed omits them.
     */
    @SerializedName("scheme")
    public final String scheme;

    @SerializedName("title")
    public final String title;

    public Tag(String scheme, String title) {
        this.scheme = scheme;
        this.title = title;
    }
}
