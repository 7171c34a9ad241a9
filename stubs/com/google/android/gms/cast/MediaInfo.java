// Stand-in for the Cast framework's MediaInfo (play-services-cast is not served), under the field
// names its callers use: the content id and `f`, the media's tracks; a Builder sets the stream
// type, metadata, custom data and duration of the media to load.
package com.google.android.gms.cast;

import java.util.List;

import org.json.JSONObject;

public class MediaInfo {
    public final String contentId;
    public final List<MediaTrack> f;

    public MediaInfo(String contentId, List<MediaTrack> tracks) {
        this.contentId = contentId;
        this.f = tracks;
    }

    public int streamType = -1;
    public MediaMetadata metadata;
    public JSONObject customData;
    public long streamDuration = -1L;

    public static class Builder {
        private final MediaInfo info;

        public Builder(String contentId) {
            info = new MediaInfo(contentId, null);
        }

        /** -1 unknown, 0 none, 1 buffered, 2 live. */
        public Builder setStreamType(int streamType) {
            if (streamType < -1 || streamType > 2) {
                throw new IllegalArgumentException("invalid stream type");
            }
            info.streamType = streamType;
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            info.metadata = metadata;
            return this;
        }

        public Builder setCustomData(JSONObject customData) {
            info.customData = customData;
            return this;
        }

        public Builder setStreamDuration(long durationMs) {
            info.streamDuration = durationMs;
            return this;
        }

        public MediaInfo build() {
            return info;
        }
    }
}
