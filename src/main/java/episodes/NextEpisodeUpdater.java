/*
 * Holds only a constant: LOG_PRIORITY equals android.util.Log.DEBUG, and the private constructor
 * blocks instances.
 */
package episodes;

import android.util.Log;

/**
 * Updates the next-episode information of a playback; its failures are logged at this priority.
 */
public final class NextEpisodeUpdater {
    /** Log priority of the next-episode update failures. */
    public static final int LOG_PRIORITY = Log.DEBUG;

    private NextEpisodeUpdater() {
    }
}
