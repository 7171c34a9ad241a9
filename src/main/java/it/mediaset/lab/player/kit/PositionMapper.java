/*
 * Builds a LocalContinueWatchData from a watch data and a position fixed at construction, then
 * pairs it with an unsynced flag derived from the login value. Every apply makes a new entry from
 * the watch data's current getters.
 */
package it.mediaset.lab.player.kit;

import android.util.Pair;

import io.reactivex.functions.Function;
import it.mediaset.lab.sdk.internal.AutoValue_LocalContinueWatchData;
import it.mediaset.lab.sdk.internal.LocalContinueWatchData;

/**
 * Maps the login state (the manager's active stream) to the local continue-watch entry of a watch
 * data at the reached position, paired with the flag ProgressSyncMapper reads: true when the user
 * is not logged in, so the entry is only kept locally (unsynced) until the next sync; false when
 * the progress can be sent to the server first.
 */
public final class PositionMapper implements Function<Object, Object> {
    public final ContinueWatchManager.WatchData watchData;
    public final int position;
    public final boolean reached;

    public PositionMapper(ContinueWatchManager.WatchData watchData, int position, boolean reached) {
        this.watchData = watchData;
        this.position = position;
        this.reached = reached;
    }

    @Override
    public final Object apply(Object loggedIn) {
        AutoValue_LocalContinueWatchData.Builder builder =
                (AutoValue_LocalContinueWatchData.Builder) LocalContinueWatchData.builder();
        // The entry is stored under the media id (guid); feedId is the program it belongs to.
        builder.guid = watchData.getMediaId();
        builder.feedId = watchData.getProgramId();
        builder.position = position;
        Long duration = watchData.getDuration();
        // A null duration is stored as 0; any other value is narrowed to int.
        builder.duration = duration != null ? duration.intValue() : 0;
        // Reaching the end threshold completes the entry.
        builder.completed = reached || watchData.isCompleted();
        builder.toBeDelete = watchData.isToBeDeleted();
        // Null or false gives true, so an unknown login state is treated as not logged in; only
        // TRUE gives false.
        return Pair.create(builder.build(), !Boolean.TRUE.equals(loggedIn));
    }
}
