package it.mediaset.lab.sdk.internal.feed;

import annotations.JsonName;

/** The programme publication information. */
public class PublishInfo {

    /**
     * The channel is kept as the raw feed string.
     */
    @JsonName("channel")
    public final String channel;

    public PublishInfo(String channel) {
        this.channel = channel;
    }
}
