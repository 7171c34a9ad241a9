/*
 * A process-wide foreground flag driven by activity start and stop callbacks. The first
 * getInstance call creates the singleton and registers it on the Application. Every call returns
 * the same subject, filtered by distinctUntilChanged. A counter of started activities decides when
 * the flag flips.
 */
package it.mediaset.lab.sdk.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Whether the app is in the foreground: true when its first activity starts, false when its last
 * started activity stops. Only changes are emitted, starting from the state when it was created.
 */
public final class AppForegroundObservable implements Application.ActivityLifecycleCallbacks {
    private static AppForegroundObservable instance;

    /**
     * Starts false, so a subscriber that arrives before any activity starts gets false. Late
     * subscribers get the current value.
     */
    private final BehaviorSubject<Boolean> foreground = BehaviorSubject.createDefault(Boolean.FALSE);
    private int startedActivities;

    private AppForegroundObservable() {
    }

    /**
     * The synchronization guards creation only. The context is used once, to reach the
     * Application, and later calls ignore it.
     */
    public static synchronized Observable<Boolean> getInstance(Context context) {
        if (instance == null) {
            instance = new AppForegroundObservable();
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(instance);
        }
        // distinctUntilChanged applies per subscription: each subscriber gets its first value,
        // then only changes.
        return instance.foreground.distinctUntilChanged();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old count, so only 0 to 1 emits true. If B starts before
        // A stops, the count goes 1, 2, 1 and nothing is emitted.
        if (startedActivities++ == 0) {
            foreground.onNext(Boolean.TRUE);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going negative when a stop arrives without a matching
        // start, such as for an activity started before registration.
        if (startedActivities > 0 && --startedActivities == 0) {
            foreground.onNext(Boolean.FALSE);
        }
    }

    /**
     * This and the remaining callbacks are required by the interface and do nothing.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
