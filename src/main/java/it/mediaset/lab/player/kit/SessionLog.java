/*
 * Holds one static log level, Log.INFO by default; changing it affects every reader at once.
 */
package it.mediaset.lab.player.kit;

import android.util.Log;

/**
 * Log level of the player kit's playback session diagnostics.
 */
public final class SessionLog {
    public static int level = Log.INFO;

    private SessionLog() {
    }
}
