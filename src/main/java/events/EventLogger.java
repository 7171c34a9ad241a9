/*
 * Writes each event as one info log line: the name, then the source in parentheses, then "
 * key=value" for each bundle entry.
 */
package events;

import android.os.Bundle;
import android.util.Log;

/**
 * Logs app events, each a name with its parameters, to the log under logTag.
 */
public final class EventLogger {
    public static final String logTag = "EventLogger";

    /**
     * The application the events belong to.
     */
    public final String source;

    public EventLogger(String source) {
        this.source = source;
    }

    public final void logEvent(Bundle params, String eventName) {
        StringBuilder text = new StringBuilder(eventName).append(" (").append(source).append(')');
        if (params != null) {
            for (String key : params.keySet()) {
                // Example: name "play", source "app" and {id=7} give "play (app) id=7", and a null
                // bundle gives "play (app)". The order of the Bundle keys is not defined.
                text.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        Log.i(logTag, text.toString());
    }
}
