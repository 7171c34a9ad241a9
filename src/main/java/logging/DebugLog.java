package logging;

import android.util.Log;

/**
 * The ad and stream code's trace log. The calls carry no message: each writes the class, method
 * and line of its caller, at the level the call names, when that level is loggable for the tag.
 */
public final class DebugLog {
    public static final String TAG = "DebugLog";
    public static final DebugLog instance = new DebugLog();

    private DebugLog() {
    }

    public static DebugLog get() {
        return instance;
    }

    public static void log() {
        write(Log.DEBUG);
    }

    public static void trace() {
        write(Log.VERBOSE);
    }

    public static void warn() {
        write(Log.WARN);
    }

    /**
     * Writes the first caller outside the log classes themselves (DebugLog and debug.Debug).
     */
    public static void write(int priority) {
        if (!Log.isLoggable(TAG, priority)) {
            return;
        }
        for (StackTraceElement caller : new Throwable().getStackTrace()) {
            String name = caller.getClassName();
            if (!name.equals(DebugLog.class.getName()) && !name.equals("debug.Debug")) {
                Log.println(priority, TAG, name + "." + caller.getMethodName() + ":" + caller.getLineNumber());
                return;
            }
        }
    }
}
