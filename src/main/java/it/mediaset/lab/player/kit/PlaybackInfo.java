package it.mediaset.lab.player.kit;

import it.mediaset.lab.sdk.internal.smil.SmilElement;

/**
 * What a player state plays once its SMIL is resolved: the request (item), the SMIL element and
 * the source URL chosen for it (the SMIL's own, or a Yospace session's).
 */
public final class PlaybackInfo {
    public final PlaybackRequest item;
    public final SmilElement smil;
    public final String sourceUrl;

    public PlaybackInfo(Builder builder) {
        this.item = builder.item;
        this.smil = builder.smil;
        this.sourceUrl = builder.sourceUrl != null ? builder.sourceUrl
                : builder.smil != null ? builder.smil.srcUrl : null;
    }

    /** The same item and SMIL, played from the given URL. */
    public PlaybackInfo withSourceUrl(String url) {
        Builder builder = new Builder();
        builder.item = this.item;
        builder.smil = this.smil;
        builder.sourceUrl = url;
        return builder.build();
    }

    /** Mutable copy read once by build(); made from a player state by PlayerState.playbackInfoBuilder. */
    public static final class Builder {
        public PlaybackRequest item;
        public SmilElement smil;
        public String sourceUrl;

        public Builder() {
        }

        public Builder(PlayerState state) {
            this.item = state.getRequest();
            this.smil = state.getSmil();
        }

        public PlaybackInfo build() {
            return new PlaybackInfo(this);
        }
    }
}
