/*
 * Couples one activity with a launcher for the RequestMultiplePermissions contract, whose callback
 * is a TargetDispatcher of kind 0 given this host. Requesters read answers from results, which is
 * the same subject object as events, typed only as an Observable. The public requestCode and
 * retryCount fields are plain mutable state that requesters set and read around each launch.
 */
package app.preflight;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import app.media.bridge.TargetDispatcher;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The screen a preflight flow prompts on. It registers the permission request with the activity,
 * through its lifecycle while it is not yet started; each answer comes out of {@link #events}.
 */
public class PermissionHost {

    public final FragmentActivity activity;
    /**
     * PublishSubject keeps no past items, so a requester must subscribe to results before
     * launching the prompt or its answer is lost. The serialized wrapper delivers onNext calls one
     * at a time, even when they come from several threads.
     */
    public final Subject<Object> events = PublishSubject.create().toSerialized();
    /**
     * The answers, as the requesters read them.
     */
    public final Observable<Object> results = events;
    public final ActivityResultLauncher<String[]> permissionLauncher;
    /**
     * The request the next answer belongs to.
     */
    public int requestCode;
    public int retryCount;

    public PermissionHost(FragmentActivity activity) {
        this.activity = activity;
        // A screen already started (a session run once a kit is ready) can no longer register
        // through its lifecycle: it registers with its result registry directly.
        this.permissionLauncher = activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)
                ? activity.getActivityResultRegistry().register("preflight#" + System.identityHashCode(this),
                        new ActivityResultContracts.RequestMultiplePermissions(), new TargetDispatcher(0, this))
                : activity.registerForActivityResult(
                        new ActivityResultContracts.RequestMultiplePermissions(), new TargetDispatcher(0, this));
    }
}
