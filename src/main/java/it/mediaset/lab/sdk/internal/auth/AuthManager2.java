package it.mediaset.lab.sdk.internal.auth;

import io.reactivex.Single;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.schedulers.Schedulers;

import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.UserProfile;
import it.mediaset.lab.sdk.internal.SyntheticUserInfo;
import app.rx2.ErrorLogConsumer;
import androidx.core.util.Pair;
import it.mediaset.lab.sdk.internal.RxErrorHandler;
import it.mediaset.lab.sdk.internal.EmptyActions;
import it.mediaset.lab.sdk.internal.auth.SwitchFunction;

/**
 * Loads the persisted token state when created, publishes it and then runs the login
 * completable on a background scheduler.
 */
public final class AuthManager2 {

    /**
     * Not read anywhere in this class; instances start no differently whatever its value.
     */
    public static final int IDLE_STATE = 0;

    public final BehaviorSubject<AuthResponse<Pair<SyntheticUserInfo, Long>>> tokenSubject = BehaviorSubject.create();
    /**
     * {@link #tokenSubject}, under the name app.reactive.DualConsumerFunction (default kind) publishes
     * a freshly fetched (user info, time) pair by; raw, as that pair comes as a util.EventPair.
     */
    @SuppressWarnings("rawtypes")
    public final BehaviorSubject responses = tokenSubject;
    public final TokenStateStore<Pair<SyntheticUserInfo, Long>> tokenSingle;
    public final Single<UserProfile> userSingle;
    public final Observable<Boolean> loggedIn;

    /**
     * The whole load, publish and login chain is built and subscribed here, so creating an
     * instance starts the work at once. No handle to the subscription is kept.
     */
    public AuthManager2(AuthDependencies dependencies) {
        this.tokenSingle = dependencies.personaStateStore;
        this.userSingle = dependencies.userInfoSingle;
        this.loggedIn = dependencies.loggedInFlow;
        final Completable loginCompletable = dependencies.loginCompletable;

        // The persisted state is read before the login completable is chained, so the publish step
        // sees the loaded value first.
        Single loaded = tokenSingle.load();
        // The loaded value is published as a response.
        // falls back to the default response when loading fails
        Single mapped = loaded.map(AuthResponse::of).doOnSuccess(response -> tokenSubject.onNext((AuthResponse) response))
                .onErrorReturnItem(AuthResponse.EMPTY);
        // With nothing loaded, the empty response is published.
        Single published = mapped.doFinally(() -> {
            if (!tokenSubject.hasValue()) {
                tokenSubject.onNext(AuthResponse.EMPTY);
            }
        });
        SwitchFunction loginMapper = new SwitchFunction(1, this);
        // The login completable is chained ahead of the published state, so both belong to one
        // subscription.
        Completable pipeline = loginCompletable.andThen(published.flatMapCompletable(loginMapper))
                .subscribeOn(Schedulers.io())
                .doOnError(new ErrorLogConsumer(1));
        RxErrorHandler.Handler errorConsumer = RxErrorHandler.INSTANCE;
        // Subscribing in the constructor means a failure after this point reaches the error
        // consumer instead of the caller.
        pipeline.subscribe(EmptyActions.EMPTY, errorConsumer);
    }
}
