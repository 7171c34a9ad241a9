/*
 * Filters (tick, position) pairs by position alone, passing once the position in milliseconds
 * reaches the manager's minimum watch time, which is given in seconds.
 */
package handlers;

import android.util.Pair;

import io.reactivex.functions.Predicate;

import it.mediaset.lab.player.kit.ContinueWatchManager;

import java.util.concurrent.TimeUnit;

/**
 * Passes a (tick, position in ms) pair once the watched item has played at least the manager's
 * minimum watch period, the least an item must be watched to be added to continue watching.
 */
public final class WatchFilter implements Predicate<Object> {
    public final ContinueWatchManager manager;
    public final ContinueWatchManager.WatchData watchData;

    public WatchFilter(ContinueWatchManager manager, ContinueWatchManager.WatchData watchData) {
        this.manager = manager;
        this.watchData = watchData;
    }

    @Override
    public final boolean test(Object value) {
        // The tick in first is ignored; a null position fails the test.
        Long position = (Long) ((Pair) value).second;
        // The seconds are converted to ms before comparing: with minWatchSeconds 30, a position of
        // 29999 fails and 30000 passes.
        return position != null && position >= TimeUnit.SECONDS.toMillis(manager.minWatchSeconds);
    }
}
