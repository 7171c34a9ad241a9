/*
 * Routes messages to android.util.Log by category through one static method, which is also
 * reachable through the shared instance.
 */
package common;

import android.util.Log;

import logging.LogCategory;

/**
 * The app's logger of messages by category.
 */
public final class Logging {
    public static final Logger instance = new Logger();

    private Logging() {
    }

    public static final class Logger {
        public static void log(LogCategory category, String tag, String message) {
            // DEVELOPER_ERRORS goes out at warning level. Every other category, and a null one,
            // goes out at debug.
            if (category == LogCategory.DEVELOPER_ERRORS) {
                Log.w(tag, message);
            } else {
                Log.d(tag, message);
            }
        }
    }
}
