/*
 * An immutable request made only from its Builder, with toBuilder copying every field back so a
 * request can be changed and rebuilt. The base class's values travel through the same builder, by
 * super(builder) and copyInto.
 */
package it.mediaset.lab.player.kit;

import java.util.List;
import java.util.Map;

/**
 * Request for a media item stored on the device: its media id, local uri, mime type, DRM key,
 * start position in seconds, duration, its versions and subtitle files ("path", "type",
 * "language" maps). PlayerView plays it without resolving it on the network.
 */
public final class LocalPlayRequest extends PlaybackRequest {
    public final String mediaId;
    public final String uri;
    public final String drmKey;
    public final Integer index;
    public final Long duration;
    public final String mimeType;
    /**
     * A raw List: element types are not checked here, and the list is shared by reference with the
     * builder, not copied.
     */
    public final List versions;
    /**
     * Each subtitle is a string map; no key is checked here, so a map without "path", "type" or
     * "language" is kept as given.
     */
    public final List<Map<String, String>> subtitles;

    public LocalPlayRequest(Builder builder) {
        super(builder);
        this.mediaId = builder.mediaId;
        this.uri = builder.uri;
        this.drmKey = builder.drmKey;
        this.index = builder.index;
        this.duration = builder.duration;
        this.mimeType = builder.mimeType;
        this.versions = builder.versions;
        this.subtitles = builder.subtitles;
    }

    @Override
    public final Builder toBuilder() {
        Builder builder = new Builder();
        builder.mediaId = this.mediaId;
        builder.uri = this.uri;
        builder.drmKey = this.drmKey;
        builder.index = this.index;
        builder.duration = this.duration;
        builder.mimeType = this.mimeType;
        builder.versions = this.versions;
        builder.subtitles = this.subtitles;
        // The lists go to the new builder as the same objects, so changes made through either side
        // show in both requests.
        copyInto(builder);
        return builder;
    }

    public static final class Builder extends PlaybackRequest.Builder<Builder> {
        public String mediaId;
        public String uri;
        public String drmKey;
        public Integer index;
        public Long duration;
        public String mimeType;
        public List versions;
        public List<Map<String, String>> subtitles;

        @Override
        String mediaId() {
            return mediaId;
        }

        @Override
        public final PlaybackRequest build() {
            return new LocalPlayRequest(this);
        }
    }
}
