/*
 * Process-wide tracker that turns Android activity callbacks and process foreground and background
 * changes into one stream of (activity, state) pairs. Every callback goes through emitLifecycle
 * into lifecycleEvents. The constructor's subscription then runs dispatchLifecycle on each pair,
 * which updates the current activity, the per-activity subjects and foregroundEvents. One instance
 * lives in the static instance field, which SdkContentProvider.onCreate creates, and getInstance
 * fails until then. Consumers watch a single activity through observeActivity or the app state
 * through foregroundEvents.
 */
package it.mediaset.lab.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class RxAllActivityLifecycle implements Application.ActivityLifecycleCallbacks, LifecycleEventObserver {
    /**
     * Weak, so holding the last created or resumed activity does not keep it from being collected;
     * get() may return null.
     */
    public WeakReference<Activity> currentActivity;
    /**
     * Cumulative counts, only incremented here; onActivityStopped compares them to decide
     * NOT_VISIBLE.
     */
    public int startedCount;
    public int stoppedCount;
    public static RxAllActivityLifecycle instance = null;
    /**
     * Per-activity state subjects, added on CREATE and removed on DESTROY by dispatchLifecycle; an
     * activity created before registration has no entry.
     */
    public final ConcurrentHashMap<Activity, BehaviorSubject<LifecycleState>> activitySubjects = new ConcurrentHashMap<>();
    /**
     * A BehaviorSubject, so a new subscriber first receives the most recent pair.
     */
    public final BehaviorSubject<Pair<Activity, LifecycleState>> lifecycleEvents = BehaviorSubject.create();
    /**
     * Emits true when the app comes to the foreground and false when it goes to the background.
     */
    public final BehaviorSubject<Boolean> foregroundEvents = BehaviorSubject.create();

    /**
     * dispatchLifecycle switches on ordinals (CREATE 0, RESUME 2, BACKGROUND 6, FOREGROUND 7), so
     * reordering or inserting constants changes its behaviour.
     */
    public enum LifecycleState {
        CREATE,
        START,
        RESUME,
        PAUSE,
        STOP,
        NOT_VISIBLE,
        BACKGROUND,
        FOREGROUND,
        DESTROY
    }

    public RxAllActivityLifecycle(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
        // Application callbacks supply per-activity events, and ProcessLifecycleOwner supplies
        // whole-app start and stop.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Subscribed in the constructor, so every event emitted afterwards is handled; errors are
        // dropped.
        this.lifecycleEvents.subscribe(this::dispatchLifecycle, error -> { });
    }

    /**
     * Only SdkContentProvider.onCreate sets instance here; before that, this throws
     * IllegalArgumentException.
     */
    public static RxAllActivityLifecycle getInstance() {
        RxAllActivityLifecycle rxAllActivityLifecycle = instance;
        if (rxAllActivityLifecycle != null) {
            return rxAllActivityLifecycle;
        }
        new Exception("RxAllActivityLifecycle not initialized");
        throw new IllegalArgumentException("RxAllActivityLifecycle must initialize inside provider or RTILabSdk");
    }

    public final void emitLifecycle(Activity activity, LifecycleState state) {
        this.lifecycleEvents.onNext(Pair.create(activity, state));
    }

    /** The name FreeWheelAdManager watches an activity by: {@link #observeActivity(Activity)}. */
    public final Observable<LifecycleState> observe(Activity activity) {
        return observeActivity(activity);
    }

    /** The name the player kit's lifecycle step reports by: {@link #emitLifecycle}. */
    public final void dispatchState(Activity activity, LifecycleState state) {
        emitLifecycle(activity, state);
    }

    /** The app-level states under the names the player kit reads them by. */
    public static final class AppState {
        public static final LifecycleState FOREGROUND = LifecycleState.FOREGROUND;
        public static final LifecycleState BACKGROUND = LifecycleState.BACKGROUND;

        private AppState() {
        }
    }

    public final Observable<LifecycleState> observeActivity(Activity activity) {
        // Matches activities by reference. Besides later pairs, a subscriber gets the one replayed
        // latest pair, which is filtered out if it belongs to another activity.
        return this.lifecycleEvents.filter(pair -> pair.first == activity).map(pair -> pair.second);
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Objects.toString(event);
        Single<Lifecycle.Event> justEvent = Single.just(event);
        // Only the whole process coming to the foreground (ON_START) or going to the background
        // (ON_STOP) is passed on, paired with the current activity.
        Maybe<Lifecycle.Event> maybe = justEvent.filter(e -> e == Lifecycle.Event.ON_START || e == Lifecycle.Event.ON_STOP);
        Maybe<LifecycleState> state = maybe.map(e -> e == Lifecycle.Event.ON_START ? LifecycleState.FOREGROUND : LifecycleState.BACKGROUND);
        // With a current activity, the state travels through lifecycleEvents and reaches
        // foregroundEvents via dispatchLifecycle. Without one, it is pushed to foregroundEvents
        // directly, so both paths end in the same stream.
        state.subscribe(foreground -> {
            Activity activity = this.currentActivity != null ? this.currentActivity.get() : null;
            if (activity != null) {
                emitLifecycle(activity, foreground);
            } else {
                this.foregroundEvents.onNext(foreground == LifecycleState.FOREGROUND);
            }
        }, error -> { });
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        activity.getLocalClassName();
        emitLifecycle(activity, LifecycleState.CREATE);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        activity.getLocalClassName();
        emitLifecycle(activity, LifecycleState.DESTROY);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        activity.getLocalClassName();
        emitLifecycle(activity, LifecycleState.PAUSE);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        activity.getLocalClassName();
        emitLifecycle(activity, LifecycleState.RESUME);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        activity.getLocalClassName();
        emitLifecycle(activity, LifecycleState.START);
        this.startedCount++;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        activity.getLocalClassName();
        emitLifecycle(activity, LifecycleState.STOP);
        int i = this.stoppedCount + 1;
        this.stoppedCount = i;
        // Example: A starts (started 1), B starts (2), A stops (stopped 1), and 2 <= 1 is false.
        // Then B stops (2), 2 <= 2 holds, and NOT_VISIBLE is emitted for B.
        if (this.startedCount <= i) {
            emitLifecycle(activity, LifecycleState.NOT_VISIBLE);
        }
    }

    /**
     * The consumer of {@link #lifecycleEvents} under the name the shared callbacks use, as
     * {@link #dispatchLifecycle}.
     */
    public final void onStateChanged(Pair<Activity, LifecycleState> data) {
        dispatchLifecycle(data);
    }

    public final void dispatchLifecycle(Pair<Activity, LifecycleState> data) {
        BehaviorSubject<LifecycleState> lifecycleEmitter = null;
        switch (data.second.ordinal()) {
            case 0:
                // Only the first created activity becomes current here; later ones become current
                // when they resume.
                if (this.currentActivity == null) {
                    this.currentActivity = new WeakReference<>(data.first);
                }
                // A new subject starting at CREATE replaces any earlier one for the same activity.
                this.activitySubjects.put(data.first, BehaviorSubject.createDefault(data.second));
                break;
            case 2:
                this.currentActivity = new WeakReference<>(data.first);
                break;
            case 6:
            case 7:
                Boolean foregroundState = data.second == LifecycleState.FOREGROUND;
                this.foregroundEvents.onNext(foregroundState);
                break;
        }
        // On DESTROY the subject is removed from the map but still receives DESTROY as its last
        // value below.
        if (data.second.ordinal() == LifecycleState.DESTROY.ordinal()) {
            lifecycleEmitter = this.activitySubjects.remove(data.first);
        } else {
            lifecycleEmitter = this.activitySubjects.get(data.first);
        }
        if (lifecycleEmitter != null) {
            lifecycleEmitter.onNext(data.second);
        }
    }
}
