/*
 * Only logs a warning under the tag ErrorReporter, naming the category number.
 */
package errors;

import android.util.Log;

/**
 * Reports the category of a player failure.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(int category) {
        Log.w("ErrorReporter", "Player error, category " + category);
    }
}
