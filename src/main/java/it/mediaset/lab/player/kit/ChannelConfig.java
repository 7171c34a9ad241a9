/*
 * An immutable request made only through its Builder. The constructor copies the five channel
 * fields after the base class has taken its own, and toBuilder reverses this so a request can be
 * copied, changed and rebuilt.
 */
package it.mediaset.lab.player.kit;

/**
 * Request for an on-demand media item of a channel: the channel, the item's title, media id,
 * index and duration in seconds. It needs no ad targeting. A restart of the current live
 * program is one ({@link AdRequest}).
 */
public class ChannelConfig extends PlaybackRequest {
    public final String channelId;
    public final String title;
    public final String mediaId;
    public final Integer index;
    public final Long duration;

    public ChannelConfig(Builder builder) {
        super(builder);
        this.channelId = builder.channelId;
        this.title = builder.title;
        this.mediaId = builder.mediaId;
        this.index = builder.index;
        this.duration = builder.duration;
    }

    @Override
    public final Builder toBuilder() {
        // Always a plain Builder, even when this is an AdRequest, so rebuilding a restart request
        // gives a ChannelConfig whose channel id is already filled.
        Builder builder = new Builder();
        builder.channelId = this.channelId;
        builder.title = this.title;
        builder.mediaId = this.mediaId;
        builder.index = this.index;
        builder.duration = this.duration;
        // The fields of this class are copied above; the rest is left to copyInto on the same
        // builder.
        copyInto(builder);
        return builder;
    }

    public static class Builder extends PlaybackRequest.Builder<Builder> {
        public String channelId;
        public String title;
        public String mediaId;
        public Integer index;
        public Long duration;

        /**
         * Gives the base builder the media id of this request.
         */
        @Override
        String mediaId() {
            return mediaId;
        }

        @Override
        public final PlaybackRequest build() {
            return new ChannelConfig(this);
        }
    }
}
