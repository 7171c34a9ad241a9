/*
 * A global, mutable log level that starts at Log.INFO; the class cannot be instantiated.
 */
package it.mediaset.lab.player.kit;

import android.util.Log;

/**
 * Log level of the player kit's configuration diagnostics.
 */
public final class ConfigLog {
    public static int level = Log.INFO;

    private ConfigLog() {
    }
}
