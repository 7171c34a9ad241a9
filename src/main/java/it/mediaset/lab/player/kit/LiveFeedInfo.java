/*
 * Declares the AutoValue value type for a live feed snapshot: call sign, restart end time, the
 * current and next LiveProgram, a time string and raw stations JSON. Its Builder exposes only
 * build(), and builder() hands out AutoValue_LiveFeedInfo.Builder.
 */
package it.mediaset.lab.player.kit;

@com.google.auto.value.AutoValue
abstract public class LiveFeedInfo {
    public abstract Builder toBuilder();

    public static Builder builder() {
        return new AutoValue_LiveFeedInfo.Builder();
    }

    public abstract String callSign();

    public abstract Long endRestartTime();

    public abstract LiveProgram currentProgram();

    public abstract LiveProgram nextProgram();

    public abstract String time();

    public abstract com.google.gson.JsonObject stations();

    public static abstract class Builder {
        public abstract LiveFeedInfo build();
    }
}
