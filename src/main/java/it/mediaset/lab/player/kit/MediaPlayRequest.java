/*
 * A request holding a playback id and an untyped item. toBuilder and the Builder carry both, plus
 * the base values, so a rebuild keeps them.
 */
package it.mediaset.lab.player.kit;

/**
 * A request for one on-demand media item: the item it plays and the playback id it is played under
 * (FlowMapper returns it for a failed channel item; a kept request with an item lets the login
 * check reuse the current state).
 */
public final class MediaPlayRequest extends PlaybackRequest implements MediaItem {
    public final String playback;
    /**
     * Typed as Object, so any item is accepted and readers must cast it.
     */
    public final Object item;

    public MediaPlayRequest(Builder builder) {
        super(builder);
        this.playback = builder.playback;
        this.item = builder.item;
    }

    @Override
    public final Builder toBuilder() {
        Builder builder = new Builder();
        builder.playback = this.playback;
        builder.item = this.item;
        // The new builder shares the item reference; the item is not copied.
        copyInto(builder);
        return builder;
    }

    public static final class Builder extends PlaybackRequest.Builder<Builder> {
        public String playback;
        public Object item;

        @Override
        public final PlaybackRequest build() {
            return new MediaPlayRequest(this);
        }
    }
}
