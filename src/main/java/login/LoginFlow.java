/*
 * A process-wide holder of the sign-in state, created lazily by getInstance. start subscribes to
 * the SDK's session states and hands each one, in order, to TaggedHandler, which updates the
 * fields below; sessionStates is the single source of those states.
 */
package login;

import app.reactive.TaggedHandler;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;

import it.mediaset.lab.sdk.SdkStateHolder;
import it.mediaset.lab.sdk.model.RTILabUser;
import it.mediaset.lab.sdk.model.SdkResult;

/**
 * The app's sign-in state, one for the process. {@link #start} follows the session states: each
 * one sets {@link #user} and, for a signed-in user, may open the verify-email or the
 * complete-registration screen (TaggedHandler kind 0).
 */
public final class LoginFlow {

    private static LoginFlow instance;

    /**
     * The signed-in user, or null when signed out.
     */
    public RTILabUser user;
    /**
     * Set once the login screen the app opened was closed.
     */
    public boolean dismissed;
    /**
     * When set, an unverified user is asked to verify the e-mail.
     */
    public boolean requireVerification;

    /**
     * Synchronized so that two threads making the first call at the same time still share one
     * instance.
     */
    public static synchronized LoginFlow getInstance() {
        if (instance == null) {
            instance = new LoginFlow();
        }
        return instance;
    }

    /**
     * The session states of the SDK, from the current one on.
     */
    public static Observable<SdkResult> sessionStates() {
        return SdkStateHolder.observeUserEvents();
    }

    public void start() {
        // concatMap handles one state at a time, so the screens for one state are dealt with
        // before the next state; errors go to RxJava's global error handler. Each call subscribes
        // again, so calling start twice handles every state twice.
        sessionStates()
                .concatMap(new TaggedHandler(0, this))
                .subscribe(Functions.emptyConsumer(), Functions.ERROR_CONSUMER);
    }
}
