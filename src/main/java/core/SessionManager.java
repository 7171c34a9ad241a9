/*
 * A lazily created singleton whose start subscribes to the SDK's token states on the main thread.
 * It asks ReadStatusManager for a refresh when a state carries token data and the list is not
 * loaded.
 */
package core;

import android.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import it.mediaset.lab.sdk.RtiLabSdk;

import readstatus.ReadStatusManager;

/**
 * The user's session for the whole process. Once started it follows the saved login state and
 * loads the read-later list the first time a signed-in user is seen.
 */
public final class SessionManager {
    private static SessionManager instance;

    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Being synchronized makes the null check and the creation one step, so two threads never
     * build two instances.
     */
    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * Each call adds another subscription to disposables. An error ends the subscription once the
     * warning is logged.
     */
    public final void start() {
        disposables.add(RtiLabSdk.getAppState().tokenStates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> {
                    if (state.tokenData() != null && !ReadStatusManager.loaded) {
                        ReadStatusManager.getInstance().refresh();
                    }
                }, error -> Log.w("SessionManager", "No login state to follow", error)));
    }
}
