package it.mediaset.lab.sdk.internal.feed;

import com.google.gson.annotations.SerializedName;

/**
 * The chapter is the part of the programme identified by its start time and title.
 */
public class Chapter {

    /**
     * The JSON keys here must match the feed exactly; renaming a field is safe only while the
     * annotation keeps the key.
     */
    @SerializedName("title")
    public final String title;

    /**
     * The start time is kept as the raw feed string and is not parsed here.
     */
    @SerializedName("startTime")
    public final String startTime;

    public Chapter(String title, String startTime) {
        this.title = title;
        this.startTime = startTime;
    }
}
