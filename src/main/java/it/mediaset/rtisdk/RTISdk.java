/*
 * Holds static state for the older SDK, shared by every caller in the process. init stores the
 * application context once and registers lifecycle callbacks that record the resumed activity in a
 * weak reference, which getCurrentActivity reads. Later init calls return at once, so the
 * callbacks are registered only the first time.
 */
package it.mediaset.rtisdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Entry point of the older config SDK: it keeps the application context for the older screens
 * and services, and follows the activity in the foreground. init must run once, from the
 * application, before any other call.
 */
public final class RTISdk {
    private static Context context;
    /**
     * A weak reference, so tracking the foreground activity never keeps a finished activity in
     * memory; it starts empty, so get returns null before any resume.
     */
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private RTISdk() {
    }

    /**
     * synchronized together with the null check, so two concurrent first calls cannot both
     * register callbacks.
     */
    public static synchronized void init(Application application) {
        if (context != null) {
            return;
        }
        context = application.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Each resume replaces the reference, so the most recently resumed activity is the
                // one kept.
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Only the activity that is still the current one is cleared, so a paused activity
                // never hides the one that replaced it.
                if (currentActivity.get() == activity) {
                    currentActivity = new WeakReference<>(null);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * The application context, or null before init.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * The resumed activity, or null when no activity of the app is in the foreground.
     */
    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }
}
