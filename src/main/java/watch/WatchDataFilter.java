/*
 * A predicate over player state events that passes an event only when its play-when-ready flag is
 * off, whatever its playback state. The manager and watch data given to the constructor are held
 * in public fields that test does not read.
 */
package watch;

import drm.license.PlayerStateEvent;

import io.reactivex.functions.Predicate;

import it.mediaset.lab.player.kit.ContinueWatchManager;

/**
 * Lets through the player state events that should save the progress of the watched item at once,
 * besides the periodic ticks: those where playback no longer goes on (paused or stopped).
 */
public final class WatchDataFilter implements Predicate<PlayerStateEvent> {
    public final ContinueWatchManager manager;
    public final ContinueWatchManager.WatchData watchData;

    public WatchDataFilter(ContinueWatchManager manager, ContinueWatchManager.WatchData watchData) {
        this.manager = manager;
        this.watchData = watchData;
    }

    @Override
    public final boolean test(PlayerStateEvent event) {
        // Only the flag counts: an event that is still ready but has playWhenReady false passes,
        // and one that is buffering with playWhenReady true is dropped.
        return !event.isPlayWhenReady();
    }
}
