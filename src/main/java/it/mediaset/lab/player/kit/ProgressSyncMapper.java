/*
 * Maps a pair of local continue-watch data and a flag to the Completable that saves it. When the
 * flag is true, the data is saved with false and nothing else. Otherwise the stored entry's id,
 * type and duration plus the fixed position are saved first through ProgressSaveAction, and then
 * the data is saved with true. The manager, entry and position are fixed at construction and
 * reused for every pair.
 */
package it.mediaset.lab.player.kit;

import android.util.Pair;

import io.reactivex.Completable;
import io.reactivex.functions.Function;
import it.mediaset.lab.sdk.internal.LocalContinueWatchData;

public final class ProgressSyncMapper implements Function<Object, Object> {
    public final ContinueWatchManager store;
    public final ContinueWatchManager.WatchData entry;
    public final int position;

    public ProgressSyncMapper(ContinueWatchManager continueWatchManager, ContinueWatchManager.WatchData watchData, int i) {
        this.store = continueWatchManager;
        this.entry = watchData;
        this.position = i;
    }

    @Override
    public final Object apply(Object obj) {
        Pair pair = (Pair) obj;
        ContinueWatchManager manager = this.store;
        LocalContinueWatchData first = (LocalContinueWatchData) pair.first;
        Completable completable;
        if ((Boolean) pair.second) {
            completable = manager.saveProgress(first, false);
        } else {
            ContinueWatchManager.WatchData watchData = this.entry;
            String contentId = watchData.getContentId();
            String contentType = watchData.getContentType();
            // These are read when apply runs, not at subscription; the duration is narrowed with
            // intValue.
            int duration = watchData.getDuration().intValue();
            ProgressSaveAction saveAction = new ProgressSaveAction(manager, contentId, contentType, this.position, duration);
            // defer creates the action only at subscription, and andThen starts the second save
            // only after it completes.
            completable = io.reactivex.Completable.defer(saveAction).andThen(manager.saveProgress(first, true));
        }
        return completable;
    }
}
