/*
 * Shared static state that the platform's activity lifecycle callbacks keep current. Readers get
 * plain field values and may see null before onCreate or between activities.
 */
package context;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Process-wide holder of the application, its context and the activity that is current. App sets
 * the application and the context in onCreate and registers lifecycleCallbacks, which keep
 * currentActivity and foreground up to date.
 */
public final class AppContextHolder {
    public static Application application;
    public static Context context;
    /**
     * The activity most recently created or resumed; cleared when that activity is destroyed.
     */
    public static Activity currentActivity;
    /**
     * The resumed activity, or null while no activity of the app is in the foreground.
     */
    public static Activity foreground;

    public static final Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // Set on creation as well as on resume, so a new activity is current before
                    // its first resume.
                    currentActivity = activity;
                }

                // Starting, stopping and saving state change neither field.
                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    currentActivity = activity;
                    foreground = activity;
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // Only the activity that is still in the foreground clears it. On a switch, A
                    // pauses first and leaves null until B resumes and sets itself.
                    if (foreground == activity) {
                        foreground = null;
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
                    // This is an identity check. When A opens B, B is created and resumed before A
                    // is destroyed, so A's destruction finds B current and leaves it in place.
                    if (currentActivity == activity) {
                        currentActivity = null;
                    }
                }
            };

    private AppContextHolder() {
    }
}
