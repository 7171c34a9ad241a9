/*
 * Immutable holder for three display strings, currentlyPlayingOnDevice, channelPoolSelectStream
 * and channelPoolPlayingStream, assembled by calling builder(), the chained Builder setters and
 * then build().
 */
package it.mediaset.lab.player.kit.config;

import annotations.ConfigModel;
import annotations.ValueType;

@ValueType
@ConfigModel
public abstract class LocalizedStrings {


    public abstract String currentlyPlayingOnDevice();
    public abstract String channelPoolSelectStream();
    public abstract String channelPoolPlayingStream();

    public static Builder builder() {
        return new AutoValue_LocalizedStrings.Builder();
    }

    public abstract static class Builder {

        public abstract Builder currentlyPlayingOnDevice(String currentlyPlayingOnDevice);
        public abstract Builder channelPoolSelectStream(String channelPoolSelectStream);
        public abstract Builder channelPoolPlayingStream(String channelPoolPlayingStream);

        public abstract LocalizedStrings build();
    }

}
