/*
 * Wraps the activity in a PermissionHost, shows the named session through the kit and adds the
 * subscription to the caller's CompositeDisposable; disposing that container drops the
 * subscription, and a callback that has not yet run then no longer runs.
 */
package session;

import androidx.fragment.app.FragmentActivity;

import app.preflight.PermissionHost;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import it.mediaset.lab.preflight.kit.RTILabPreflightKit;

/**
 * Runs one preflight session ("consent", "push", ...) of RTILabPreflightKit on an activity and
 * calls back once it is over. The callback runs on the main thread whether the session ends well
 * or not, so a screen never stays stuck behind a failed prompt.
 */
public final class SessionWaiter {

    private SessionWaiter() {
    }

    /**
     * @param update passed on to the kit: whether an already answered session is asked again
     */
    public static void runWhenReady(CompositeDisposable disposables, SessionCallback callback,
                                    FragmentActivity activity, String session, boolean update) {
        PermissionHost host = new PermissionHost(activity);
        // observeOn moves both outcomes to the main thread; the error handler discards the error
        // and calls onComplete just as success does.
        disposables.add(
                RTILabPreflightKit.getInstance()
                        .show(activity, session, host, update)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(callback::onComplete, error -> callback.onComplete()));
    }
}
