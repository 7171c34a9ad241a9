package app.analytics;

import app.reactive.IndexedConsumer;
import app.reactive.IndexedFunction;

import io.reactivex.r_2;

import it.mediaset.lab.sdk.AliasStorage;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.ConsentManager;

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
    public final io.reactivex.subjects.a_2<AuthResponse<UserInfo>> userStateSubject = io.reactivex.subjects.a_2.c(AuthResponse.EMPTY);

    public AuthStateManager() {
        // A session stream error becomes EMPTY so combineLatest keeps running;
        // distinctUntilChanged drops repeated results before the consumer runs, and ignoreElements
        // leaves only completion or error for the final subscribe.
        r_2.combineLatest(AliasStorage.observeSession().map(new DispatchFunction(0)).onErrorReturnItem(AuthResponse.EMPTY), ConsentManager.getInstance().consentStates, new CombineFunction(0))
                .map(new IndexedFunction(1, this))
                .distinctUntilChanged()
                .doOnNext(new IndexedConsumer(1, this))
                .ignoreElements()
                .s(new ErrorConsumer(0), new EmptyAction());
    }
}
