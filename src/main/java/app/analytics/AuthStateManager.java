package app.analytics;

import android.util.Pair;

import app.reactive.MultiStepHandler;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.subjects.BehaviorSubject;

import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.RtiLabSdk;
import it.mediaset.lab.sdk.SdkStateHolder;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Keeps the latest user state and starts recomputing it from session and consent changes as soon
 * as it is constructed.
 */
public final class AuthStateManager {
    public static final int DEFAULT_CODE = 0;
    /**
     * SimpleDateFormat is not thread-safe, so a shared instance must not be used from several
     * threads at once.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
    /**
     * Starts with AuthResponse.EMPTY, so subscribers get a value before any session arrives.
     */
    public final BehaviorSubject<AuthResponse<UserInfo>> userStateSubject = BehaviorSubject.createDefault(AuthResponse.EMPTY);

    public AuthStateManager() {
        // A session stream error becomes EMPTY so combineLatest keeps running;
        // distinctUntilChanged drops repeated results before the consumer runs, and ignoreElements
        // leaves only completion or error for the final subscribe.
        // The session is paired with the consent state; MultiStepHandler turns the pair into the
        // user info that is published.
        Observable.combineLatest(SdkStateHolder.observeUserEvents().map(new DispatchFunction(0)).onErrorReturnItem(AuthResponse.EMPTY), RtiLabSdk.getAppState().consentEvents, (BiFunction) Pair::new)
                .map(new MultiStepHandler(1, this))
                .distinctUntilChanged()
                .doOnNext(userInfo -> userStateSubject.onNext(AuthResponse.of((UserInfo) userInfo)))
                .ignoreElements()
                .subscribe(new EmptyAction(), new ErrorConsumer(0));
    }
}
