/*
 * An immutable pair of a loaded video and its URL, set once in the constructor and only read
 * afterwards.
 */
package vod;

import app.model.Video;

/**
 * An on-demand video as loaded for playback: its details and the address it was loaded from.
 */
public final class VodData {
    private final Video video;
    private final String streamUrl;

    public VodData(Video video, String streamUrl) {
        this.video = video;
        this.streamUrl = streamUrl;
    }

    public Video getVideo() {
        return video;
    }

    public String getStreamUrl() {
        return streamUrl;
    }
}
