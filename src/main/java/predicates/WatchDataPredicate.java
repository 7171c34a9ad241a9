/*
 * An RxJava Predicate over player state events for a continue-watch stream. It reads the WatchData
 * it holds on every call, so a later change to that entry affects the next event.
 */
package predicates;

import drm.license.PlayerStateEvent;

import io.reactivex.functions.Predicate;

import it.mediaset.lab.player.kit.ContinueWatchManager;

/**
 * Lets through the player states that count as watching one content for continue-watch: the
 * player is ready and playing (state 3 with play-when-ready), and the watch data is still open,
 * neither completed nor marked for deletion.
 */
public final class WatchDataPredicate implements Predicate<PlayerStateEvent> {
    public final ContinueWatchManager manager;
    public final ContinueWatchManager.WatchData watchData;

    public WatchDataPredicate(ContinueWatchManager manager, ContinueWatchManager.WatchData watchData) {
        this.manager = manager;
        this.watchData = watchData;
    }

    @Override
    public final boolean test(PlayerStateEvent event) {
        // The entry is checked first, so a closed entry rejects every event whatever its state.
        if (watchData.isCompleted() || watchData.isToBeDeleted()) {
            return false;
        }
        // Both conditions must hold, so state 3 while paused is rejected, and so is
        // play-when-ready in any other state.
        return event.getState() == 3 && event.isPlayWhenReady();
    }
}
