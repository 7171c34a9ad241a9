package it.mediaset.lab.player.kit;

/**
 * A request whose source is one item of a channel's on-demand catalogue ({@link MediaPlayRequest}):
 * the login kit's error check (TaskDispatcher) retries such a source with its playback id.
 */
public abstract class ChannelSource extends PlaybackRequest {

    public ChannelSource(Builder builder) {
        super(builder);
    }
}
