/*
 * Opens a URL with an ACTION_VIEW intent started from the activity that RxAllActivityLifecycle
 * tracks as current, and logs a warning instead of failing when there is no such activity or
 * nothing handles the link.
 */
package it.mediaset.archetype.rtiapplinks;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import it.mediaset.lab.sdk.RxAllActivityLifecycle;

/**
 * Opens an app link (one of the app's own screens, another app, or a web page) from the activity
 * on screen.
 */
public final class RTIApplinks {

    private static final String TAG = "RTIApplinks";

    /**
     * A static helper only; the private constructor prevents instances.
     */
    private RTIApplinks() {
    }

    /**
     * Does nothing when no activity is on screen or nothing handles the link.
     */
    public static void navigateTo(String url) {
        // The current activity sits behind a reference whose get may return null, so a missing
        // instance, a missing reference and a cleared reference all lead to the warning below.
        Activity activity = RxAllActivityLifecycle.instance != null && RxAllActivityLifecycle.instance.currentActivity != null
                ? RxAllActivityLifecycle.instance.currentActivity.get() : null;
        if (activity == null) {
            Log.w(TAG, "No activity to open " + url);
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "Nothing opens " + url, e);
        }
    }
}
