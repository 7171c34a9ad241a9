/*
 * Adds no fields to ChannelConfig; only its builder differs, because it derives the channel id.
 */
package it.mediaset.lab.player.kit;

/**
 * The restart request BranchConsumer builds to play the current live program again from its
 * start: a {@link ChannelConfig} for the channel (its builder's channelName is the channel id),
 * the program and its media id.
 */
public final class AdRequest extends ChannelConfig {

    public AdRequest(AdRequestBuilder builder) {
        // withChannel() runs before super copies the builder, so the derived id is already set
        // when channelId is read.
        super(builder.withChannel());
    }

    public static final class AdRequestBuilder extends ChannelConfig.Builder {
        /** The channel (call sign) to restart on. */
        public String channelName;

        AdRequestBuilder withChannel() {
            // An explicit channelId wins. With channelId null and channelName "x", the id becomes
            // "x".
            if (channelId == null) {
                channelId = channelName;
            }
            return this;
        }
    }
}
