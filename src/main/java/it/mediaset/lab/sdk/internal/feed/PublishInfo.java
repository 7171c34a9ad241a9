/*
 * Wraps the single channel string read from a programme's publish-info JSON object.
 */
package it.mediaset.lab.sdk.internal.feed;

import com.google.gson.annotations.SerializedName;

/** The programme publication information. */
public class PublishInfo {

    @SerializedName("channel")
    public final String channel;

    public PublishInfo(String channel) {
        this.channel = channel;
    }
}
