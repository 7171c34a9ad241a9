/*
 * Bundles a playback request, its SMIL element and the URL to play, all taken from a mutable
 * Builder. The constructor settles the URL once, and withSourceUrl turns the bundle back into a
 * player state through the stored state's builder.
 */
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
    /** The player state it was made from (PlayerState.playbackInfoBuilder), or null. */
    public final PlayerState state;

    public PlaybackInfo(Builder builder) {
        this.item = builder.item;
        this.state = builder.state;
        this.smil = builder.smil;
        // A URL set on the builder wins; without one the SMIL's own srcUrl is used, and with
        // neither the URL stays null, e.g. sourceUrl null and smil.srcUrl "a" gives "a".
        this.sourceUrl = builder.sourceUrl != null ? builder.sourceUrl
                : builder.smil != null ? builder.smil.srcUrl : null;
    }

    /**
     * The player state with this SMIL, played from the given URL (its version), which the login
     * kit's chain hands to PlayerView.prepareSource (StepFunction kind 1).
     */
    public PlayerState withSourceUrl(String url) {
        // Needs the state this info was built with. The SMIL placed on the copy is this info's
        // own, not necessarily the one the state carried.
        MediaState.MediaStateBuilder builder = state.toBuilder();
        builder.smil = this.smil;
        builder.drmToken = url;
        return builder.build();
    }

    /** Mutable copy read once by build(); made from a player state by PlayerState.playbackInfoBuilder. */
    public static final class Builder {
        public PlaybackRequest item;
        public SmilElement smil;
        public String sourceUrl;
        public PlayerState state;

        public Builder() {
        }

        public Builder(PlayerState state) {
            this.item = state.getRequest();
            this.smil = state.getSmil();
            this.state = state;
        }

        public PlaybackInfo build() {
            return new PlaybackInfo(this);
        }
    }
}
