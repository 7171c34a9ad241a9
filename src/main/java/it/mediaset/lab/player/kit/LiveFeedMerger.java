/*
 * Combines the previous and newest LiveFeedInfo as a BiFunction, checked against the player's
 * current media item. A changed value is emitted only when that item's stream info is a ResumeInfo
 * and the program guid has changed. In every other case the newest info passes through unchanged.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.BiFunction;
import it.mediaset.lab.sdk.internal.ConsentUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class LiveFeedMerger implements BiFunction<LiveFeedInfo, LiveFeedInfo, LiveFeedInfo> {
    public final ChannelFeedController tracker;
    public final MediaItem2 playerState;

    public LiveFeedMerger(ChannelFeedController tracker, MediaItem2 playerState) {
        this.tracker = tracker;
        this.playerState = playerState;
    }

    @Override
    public final LiveFeedInfo apply(LiveFeedInfo previous, LiveFeedInfo info) {
        LiveProgram previousProgram = previous.currentProgram();
        LiveProgram currentProgram = info.currentProgram();
        // When the program changes, the previous feed info is returned with its restart end time set.
        if (this.playerState.streamInfo instanceof ResumeInfo) {
            // Both programs and their program() values must be present. Guids are compared
            // ignoring case, so "ABC" and "abc" count as the same program.
            if (previousProgram != null && previousProgram.program() != null
                    && currentProgram != null && currentProgram.program() != null
                    && !previousProgram.program().guid.equalsIgnoreCase(currentProgram.program().guid)) {
                DateFormat dateFormat = new SimpleDateFormat("", Locale.ITALIAN);
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                // If parsing throws, the exception is dropped and the calendar keeps the current
                // time it got from getInstance.
                Calendar calendar = Calendar.getInstance();
                try {
                    calendar.setTime(dateFormat.parse(info.time()));
                } catch (Exception ex) {
                }
                // Time from the previous program's recording start, as converted by
                // ConsentUtils.toLong, to the new info's time. If toLong yields 1000 and the time
                // parses to 5000 ms, endRestartTime is 4000.
                long endRestartTime = calendar.getTimeInMillis() - ConsentUtils.toLong(previousProgram.recordingStartTime());
                LiveFeedInfo.Builder builder = previous.toBuilder();
                // The cast requires toBuilder to return an AutoValue_LiveFeedInfo.Builder, because
                // endRestartTime is set directly on its field.
                AutoValue_LiveFeedInfo.Builder autoValueBuilder = (AutoValue_LiveFeedInfo.Builder) builder;
                autoValueBuilder.endRestartTime = endRestartTime;
                info = autoValueBuilder.build();
            }
        }
        return info;
    }
}
