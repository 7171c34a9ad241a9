/*
 * Builds an EventLogger whose source is the package name, read through the application context.
 */
package events;

import android.content.Context;

/**
 * Tracks what the user does with a push notification, through its own event logger.
 */
public final class PushTracker {
    public final EventLogger logger;

    public PushTracker(Context context) {
        this.logger = new EventLogger(context.getApplicationContext().getPackageName());
    }
}
