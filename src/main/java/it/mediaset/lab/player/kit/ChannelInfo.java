/*
 * Declares the AutoValue value type for a channel row: call sign, titles, thumbnail, a current
 * flag and start and end times. builder() returns AutoValue_ChannelInfo.ChannelInfoBuilder,
 * because the nested Builder declares nothing itself.
 */
package it.mediaset.lab.player.kit;

@com.google.auto.value.AutoValue
abstract public class ChannelInfo {
    public abstract Builder toBuilder();

    public static Builder builder() {
        return new AutoValue_ChannelInfo.ChannelInfoBuilder();
    }

    public abstract String callSign();

    public abstract String title();

    public abstract String thumbnailUrl();

    public abstract String programTitle();

    public abstract Boolean isCurrent();

    public abstract Long startTime();

    public abstract Long endTime();

    public static abstract class Builder {
    }

}
