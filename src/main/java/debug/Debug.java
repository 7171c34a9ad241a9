/*
 * Static holder for proxy diagnostics. ErrorType names how a transfer failed, and userAgent is one
 * global mutable value that reset recomputes. The log methods forward to DebugLog at fixed
 * android.util.Log priorities.
 */
package debug;

import app.log.DebugLog;

/**
 * Diagnostics of the stream proxy and its HTTP requests: the transfer error kinds, the user agent
 * sent when the player gives none, and the log calls (written through DebugLog).
 */
public final class Debug {
    /**
     * How a transfer failed. ResponseProcessor turns them into error codes: a malformed URL is -3,
     * a failed or timed-out connection -1, a failed or timed-out read -2.
     */
    public enum ErrorType {
        NONE,
        ERR_MALFORMED_URL,
        ERR_CONNECT,
        ERR_CONNECT_TIMEOUT,
        ERR_READ_STREAM,
        ERR_READ_TIMEOUT
    }

    /**
     * Sent as User-Agent by the proxy for requests that carry none.
     */
    public static String userAgent = defaultUserAgent();

    private Debug() {
    }

    static String defaultUserAgent() {
        String agent = System.getProperty("http.agent");
        // Falls back to "Java/" plus the java.version property only when http.agent is unset.
        return agent != null ? agent : "Java/" + System.getProperty("java.version");
    }

    public static DebugLog get() {
        return DebugLog.get();
    }

    /**
     * log, trace and logStackTrace differ only in the priority they pass: DEBUG, VERBOSE and
     * ERROR.
     */
    public static void log() {
        DebugLog.write(android.util.Log.DEBUG);
    }

    public static void trace() {
        DebugLog.write(android.util.Log.VERBOSE);
    }

    public static void logStackTrace() {
        DebugLog.write(android.util.Log.ERROR);
    }

    /**
     * Ends a proxy session: the user agent goes back to the default.
     */
    public static void reset() {
        // The value is recomputed, not cached, so a changed http.agent property takes effect on
        // reset.
        userAgent = defaultUserAgent();
    }
}
