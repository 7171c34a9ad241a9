/*
 * A predicate for a stream that mixes plain ticks with player state events: every item that is not
 * a PlayerStateEvent passes, and a state event passes unless its state is Player.STATE_ENDED. The
 * manager and watch data given to the constructor are held in public fields that test does not
 * read.
 */
package watch;

import androidx.media3.common.Player;

import drm.license.PlayerStateEvent;

import io.reactivex.functions.Predicate;

import it.mediaset.lab.player.kit.ContinueWatchManager;

/**
 * Keeps a continue-watch polling stream of ticks and player state events alive until the player
 * reports that the watched item has ended.
 */
public final class WatchCondition implements Predicate<Object> {
    public final ContinueWatchManager manager;
    public final ContinueWatchManager.WatchData watchData;

    public WatchCondition(ContinueWatchManager manager, ContinueWatchManager.WatchData watchData) {
        this.manager = manager;
        this.watchData = watchData;
    }

    @Override
    public final boolean test(Object item) {
        // Example: a tick object gives true, a PlayerStateEvent in STATE_BUFFERING gives true, and
        // a PlayerStateEvent in STATE_ENDED gives false.
        return !(item instanceof PlayerStateEvent) || ((PlayerStateEvent) item).getState() != Player.STATE_ENDED;
    }
}
