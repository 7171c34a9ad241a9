/*
 * Manages the token state. At construction it subscribes once to the login completable, runs a
 * deferred ConfigCallable on the io scheduler and delivers results on the main thread. Static
 * validators turn a TokenState into a valid result or a failure code, checking fields in a fixed
 * order. checkState picks a path from userUID and clientId and may block on getClientId. saveState
 * persists a state before publishing it on stateChanges, and observeStates exposes a filtered,
 * mapped view of that subject.
 */
package it.mediaset.lab.sdk.internal.auth;

import io.reactivex.Completable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.CompletableSubject;
import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;

import analytics.CompositeCallback;
import analytics.TaggedCallback;

import app.tasks.TypeSwitchCallable;
import app.sdk.ConfigCallable;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import it.mediaset.lab.analytics.kit.SubjectNotifier;
import it.mediaset.lab.ovp.kit.KitMapper;
import it.mediaset.lab.player.kit.ActionConsumer;
import it.mediaset.lab.player.kit.DelegatingCallable;
import it.mediaset.lab.sdk.AuthTokenProvider;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.internal.ConsentUtils;

public final class AuthManager {
    public static final int initialValue = 0;
    public final boolean personaSelectionEnabled;
    public Single<TokenState> currentState;
    /**
     * Read without the lock in getClientId; volatile makes a value written on another thread
     * visible there.
     */
    public volatile String cachedClientId;
    public final Object lock = new Object();
    public final CompletableSubject logoutSignal = CompletableSubject.create();

    public final Single<AuthTokenProvider> sdkSingle;
    public final Single<String> clientIdSingle;
    public final Observable<Boolean> authFlow;
    public final TokenStateStore<TokenState> stateStore;
    /**
     * A BehaviorSubject replays the latest saved pair, so a new observeStates subscriber at once
     * receives the most recent state.
     */
    public final BehaviorSubject<util.EventPair<AuthResponse<TokenState>, Boolean>> stateChanges = BehaviorSubject.create();
    public int retryCount;

    public static final class AuthException extends Exception {
    }

    public AuthManager(AuthDependencies dependencies, boolean personaSelectionEnabled) {

        stateStore = dependencies.tokenStateStore;
        sdkSingle = dependencies.sdkSingle;
        clientIdSingle = dependencies.clientIdSingle;
        authFlow = dependencies.loggedInFlow;
        this.personaSelectionEnabled = personaSelectionEnabled;

        // ConfigCallable is deferred, so it runs only when login completes, not when the
        // constructor runs.
        dependencies.loginCompletable
                .andThen(Completable.defer((java.util.concurrent.Callable) new ConfigCallable(1, this)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubjectNotifier(1, this), new app.net.ActionConsumer(7, this));
    }

    /**
     * The tokenState argument must be non-null. Checks run in order: token data, expiry,
     * personaId, persona, then personas, and the first failure is returned. Example: valid tokens,
     * an unexpired duration, a personaId and a persona, but an empty personas list, give
     * failure(8).
     */
    public static TokenCheckResultValue validateTokenState(TokenState tokenState) {
        TokenCheckResultValue validation = validateTokenData(tokenState.tokenData());

        if (!validation.isValid) {
            return validation;
        }

        // ConsentUtils turns the stored duration into an absolute time in milliseconds; a time
        // earlier than now gives failure(2).
        long expires = ConsentUtils.toExpiryMillis(tokenState.tokenData().beTokenDuration());
        if (expires < System.currentTimeMillis()) {
            return AuthResult.failure(2);
        }

        if (TextUtils.isEmpty(tokenState.tokenData().personaId())) {
            return AuthResult.failure(6);
        }

        if (tokenState.tokenData().persona() == null) {
            return AuthResult.failure(7);
        }

        if (tokenState.tokenData().personas() == null || tokenState.tokenData().personas().isEmpty()) {
            return AuthResult.failure(8);
        }

        return new TokenCheckResultValue(Boolean.TRUE, null);
    }

    /**
     * Null data gives 1, an empty sid gives 5, and an empty beToken gives 4. Because sid is
     * checked first, data missing both reports 5.
     */
    public static TokenCheckResultValue validateTokenData(TokenData tokenData) {
        if (tokenData == null) {
            return AuthResult.failure(1);
        }

        if (TextUtils.isEmpty(tokenData.sid())) {
            return AuthResult.failure(5);
        }

        if (TextUtils.isEmpty(tokenData.beToken())) {
            return AuthResult.failure(4);
        }

        return new TokenCheckResultValue(Boolean.TRUE, null);
    }

    /**
     * {@link #initialValue} under the name the player kit's token-state consumer reads.
     */
    public static final int TOKEN_FLAGS = initialValue;

    /**
     * The token-state step of the player kit's token consumer: the same step as
     * {@link #logCredentials}.
     */
    public static void clearState(TokenState state) {
        logCredentials(state);
    }

    /**
     * Returns at once for null. Otherwise it reads caToken and beToken only when userUID and token
     * data are both set; nothing is returned or stored.
     */
    public static void logCredentials(TokenState state) {
        if (state == null) {
            return;
        }

        if (state.userUID() != null && state.tokenData() != null) {
            state.tokenData().caToken();
            state.tokenData().beToken();
        }
    }

    /**
     * A signed-in state, one with a userUID, gets full validation. Without a userUID, a null
     * clientId gives failure(9). Otherwise blockingGet blocks the calling thread until the client
     * id source and the TaggedCallback step emit.
     */
    public final AuthResult checkState(TokenState tokenState) {
        if (tokenState.userUID() != null) {
            return validateTokenState(tokenState);
        } else if (tokenState.clientId() == null) {
            return AuthResult.failure(9);
        }

        Single<String> clientIdSource = getClientId();
        return (AuthResult) clientIdSource.flatMap(new TaggedCallback(1, this, tokenState)).blockingGet();
    }

    /**
     * A non-empty cachedClientId short-circuits. Otherwise each call wraps clientIdSingle in a new
     * cache(), which replays its one result only to later subscribers of that same returned
     * Single.
     */
    public final Single<String> getClientId() {
        if (!TextUtils.isEmpty(cachedClientId)) {
            return Single.just(cachedClientId);
        }

        Single<String> clientIdSource = clientIdSingle;
        ActionConsumer actionConsumer = new ActionConsumer(4, this);
        return clientIdSource.doOnSuccess(actionConsumer).cache();
    }

    /**
     * Lazy: nothing happens until the Completable is subscribed. An absent response saves null.
     * Publishing waits for the save to finish, so subscribers never see a state that is not yet
     * stored.
     */
    public final Completable saveState(AuthResponse response, Boolean flag) {
        // The state is written to the store, then published with its flag.
        return Completable.fromAction(() -> {
            stateStore.save(response.isPresent() ? (TokenState) response.get() : null).blockingAwait();
            stateChanges.onNext(new util.EventPair<>((AuthResponse<TokenState>) response, flag));
        });
    }

    /**
     * Single.defer runs DelegatingCallable anew on each subscription, against the state captured
     * here.
     */
    public final Single refreshState(TokenState state) {
        DelegatingCallable delegating = new DelegatingCallable(2, this, state);
        return Single.defer(delegating);
    }

    /**
     * Deferring makes TypeSwitchCallable run once per subscription, not at call time.
     */
    public final Single fetchAuthState(boolean flag) {
        TypeSwitchCallable callable = new TypeSwitchCallable(2, this);
        Single c_ = Single.defer((java.util.concurrent.Callable) callable);
        // A failed fetch reads as no state, unless the flag asks for the failure itself.
        return c_.onErrorResumeNext(error -> flag ? Single.error((Throwable) error) : Single.just(AuthResponse.EMPTY));
    }

    /**
     * Because the source is a BehaviorSubject, the last pair is replayed, then filtered and
     * mapped, to each new subscriber.
     */
    public final Observable<AuthResponse<TokenState>> observeStates() {
        CompositeCallback filter = new CompositeCallback(12);
        return stateChanges.filter(filter)
                .map(new KitMapper(5));
    }

}
