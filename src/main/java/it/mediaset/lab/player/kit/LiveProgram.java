/*
 * Declares the properties of one live program. AutoValue_LiveProgram implements them and requires
 * id, guid, programId and epgTitle, while the rest may be null.
 */
package it.mediaset.lab.player.kit;

import it.mediaset.lab.sdk.internal.feed.ProgramInfo;

@com.google.auto.value.AutoValue
abstract public class LiveProgram {
    public abstract Builder toBuilder();

    /**
     * The returned builder is empty. This Builder type declares only build(), so values go in
     * through the public fields of AutoValue_LiveProgram.Builder.
     */
    public static Builder builder() {
        return new AutoValue_LiveProgram.Builder();
    }

    public abstract String id();

    public abstract String guid();

    public abstract Long startTime();

    public abstract Long endTime();

    public abstract ProgramInfo program();

    public abstract Boolean restartAllowed();

    public abstract String trafficLight();

    public abstract String parentalRating();

    public abstract String programId();

    public abstract String epgTitle();

    public abstract String restartUrl();

    public abstract Long recordingStartTime();

    public abstract Long recordingEndTime();

    public abstract Long restartOffset();

    public abstract String epgChannelPool();

    public static abstract class Builder {
        public abstract LiveProgram build();
    }
}
