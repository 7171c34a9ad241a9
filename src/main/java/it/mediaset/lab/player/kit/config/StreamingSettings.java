/*
 * Immutable buffer settings kept as separate live and on-demand pairs: a buffering goal, a
 * rebuffering goal and a buffer-behind amount for each, plus a live seek-back time. Every value is
 * a boxed Integer, so any of them may be null, and this type sets no units. Instances are put
 * together through builder(), the chained Builder setters and build().
 */
package it.mediaset.lab.player.kit.config;

import annotations.ConfigModel;
import annotations.ValueType;

@ValueType
@ConfigModel
public abstract class StreamingSettings {

    public abstract Integer liveBufferingGoal();
    public abstract Integer vodBufferingGoal();
    public abstract Integer liveRebufferingGoal();
    public abstract Integer vodRebufferingGoal();
    public abstract Integer liveSeekBackTime();
    public abstract Integer liveBufferBehind();
    public abstract Integer vodBufferBehind();

    public static Builder builder() {
        return new AutoValue_StreamingSettings.Builder();
    }

    public abstract static class Builder {

        public abstract Builder liveBufferingGoal(Integer liveBufferingGoal);
        public abstract Builder vodBufferingGoal(Integer vodBufferingGoal);
        public abstract Builder liveRebufferingGoal(Integer liveRebufferingGoal);
        public abstract Builder vodRebufferingGoal(Integer vodRebufferingGoal);
        public abstract Builder liveSeekBackTime(Integer liveSeekBackTime);
        public abstract Builder liveBufferBehind(Integer liveBufferBehind);
        public abstract Builder vodBufferBehind(Integer vodBufferBehind);

        public abstract StreamingSettings build();
    }

}
