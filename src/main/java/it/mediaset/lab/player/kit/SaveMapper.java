/*
 * An Rx Action that writes one debug log entry each time it runs.
 */
package it.mediaset.lab.player.kit;

import app.log.DebugLog;
import io.reactivex.functions.Action;

/**
 * Runs when one continue-watch save of a watch data ends (saved, or failed and completed): the
 * step is logged, as the manager's other stream steps are.
 */
public final class SaveMapper implements Action {
    public final ContinueWatchManager manager;
    public final ContinueWatchManager.WatchData watchData;

    public SaveMapper(ContinueWatchManager manager, ContinueWatchManager.WatchData watchData) {
        this.manager = manager;
        this.watchData = watchData;
    }

    @Override
    public final void run() {
        // DebugLog.log is called with no arguments, so nothing of the manager or the watch data
        // reaches the log.
        DebugLog.log();
    }
}
