package it.mediaset.lab.sdk.internal.feed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A media entry of the programme with its public URL, availability date and chapters.
 */
public class Media {

    /**
     * Fields are final, so a Media value does not change after construction.
     */
    @SerializedName("publicUrl")
    public final String publicUrl;

    /**
     * Being a primitive long, a missing date cannot be null and shows up as 0.
     */
    @SerializedName("availableDate")
    public final long availableDate;

    /**
     * The list is stored as given, so it may be null when the feed omits it.
     */
    @SerializedName("chapters")
    public final List<Chapter> chapters;

    public Media(String publicUrl, long availableDate, List<Chapter> chapters) {
        this.publicUrl = publicUrl;
        this.availableDate = availableDate;
        this.chapters = chapters;
    }
}
