/*
 * A live-feed play request that adds three playback flags and a camera index, built through its
 * nested builder. It also packs the three flags into one int.
 */
package it.mediaset.lab.player.kit;

public final class PlayRequestWithFlags extends CallSignSession {

    public final boolean liveEdge;
    public final boolean startMuted;
    public final boolean allowSeek;
    /** The three flags as bits: 1 live edge, 2 muted start, 4 seek allowed. */
    public final int flags;
    /** The index of the selected camera of a multi-camera live stream; 0 when not set. */
    public final int index;

    public PlayRequestWithFlags(PlayRequestWithFlags.PlayRequestWithFlagsBuilder playRequestWithFlagsBuilder) {
        super(playRequestWithFlagsBuilder);
        this.liveEdge = playRequestWithFlagsBuilder.liveEdge;
        this.startMuted = playRequestWithFlagsBuilder.startMuted;
        this.allowSeek = playRequestWithFlagsBuilder.allowSeek;
        // Example: liveEdge and allowSeek true with startMuted false gives 1 | 4 = 5. Because
        // flags is derived here, it is recomputed from the booleans on every build.
        this.flags = (liveEdge ? 1 : 0) | (startMuted ? 2 : 0) | (allowSeek ? 4 : 0);
        this.index = playRequestWithFlagsBuilder.index;
    }

    @Override
    public final PlayRequestWithFlags.PlayRequestWithFlagsBuilder toBuilder() {
        // The builder has no flags field, so a request rebuilt from it gets flags recomputed. This
        // class's fields and the feed fields are set before copyInto runs.
        PlayRequestWithFlags.PlayRequestWithFlagsBuilder playRequestWithFlagsBuilder = new PlayRequestWithFlags.PlayRequestWithFlagsBuilder();
        playRequestWithFlagsBuilder.liveEdge = this.liveEdge;
        playRequestWithFlagsBuilder.startMuted = this.startMuted;
        playRequestWithFlagsBuilder.allowSeek = this.allowSeek;
        playRequestWithFlagsBuilder.index = this.index;
        playRequestWithFlagsBuilder.feedInfo = this.feedInfo;
        playRequestWithFlagsBuilder.feedId = this.feedId;
        copyInto(playRequestWithFlagsBuilder);
        return playRequestWithFlagsBuilder;
    }

    /**
     * build and build2 both return a new PlayRequestWithFlags. Unset booleans default to false and
     * index to 0, so flags comes out 0.
     */
    public static final class PlayRequestWithFlagsBuilder extends CallSignSession.LiveFeedItemBuilder<PlayRequestWithFlagsBuilder> {
        public boolean liveEdge;
        public boolean startMuted;
        public boolean allowSeek;
        public int index;

        @Override
        public final PlaybackRequest build() {
            return new PlayRequestWithFlags(this);
        }

        @Override
        public final CallSignSession build2() {
            return new PlayRequestWithFlags(this);
        }
    }
}
