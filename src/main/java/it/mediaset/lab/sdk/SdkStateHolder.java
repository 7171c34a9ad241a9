/*
 * Shared SDK state held as BehaviorSubjects, plus helpers that reach the auth session and identity
 * provider through the RtiLabSdk singleton. The session-based helpers read authManager when
 * called; if it is absent, they return a stream that fails at once. Consent flags reach
 * eventSubject through PersonasListener.owner, which the preflight kit uses to forward them.
 */
package it.mediaset.lab.sdk;

import app.analytics.DispatchFunction;
import app.sections.ResultMapper;
import drm.license.CallbackDispatcher;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.BiPredicate;
import io.reactivex.subjects.BehaviorSubject;
import it.mediaset.lab.player.kit.AuthFunction;
import it.mediaset.lab.sdk.internal.EmptyActions;
import it.mediaset.lab.sdk.internal.RxErrorHandler;
import it.mediaset.lab.sdk.internal.Location;
import it.mediaset.lab.sdk.internal.Personas;
import it.mediaset.lab.sdk.internal.auth.AuthManager;
import it.mediaset.lab.sdk.internal.auth.AuthSession;
import it.mediaset.lab.sdk.internal.auth.AuthTask;
import it.mediaset.lab.sdk.internal.auth.TokenState;
import it.mediaset.lab.sdk.model.SdkResult;

import java.util.Collections;
import java.util.List;

public final class SdkStateHolder {
    public final BehaviorSubject<ConsentFlag> eventSubject = BehaviorSubject.create();
    public final PersonasListener personasListener = new PersonasListener(this);
    public final BehaviorSubject<SdkResult> sdkModelSubject = BehaviorSubject.create();
    public final BehaviorSubject<ConsentState> consentEvents = BehaviorSubject.create();
    /**
     * Profile and location start as empty responses and source ids as an empty list, so
     * subscribers get a first value at once.
     */
    public final BehaviorSubject<AuthResponse<WelredorInfo>> profileSubject = BehaviorSubject.createDefault(AuthResponse.<WelredorInfo>ofNullable(null));
    public final BehaviorSubject<AuthResponse<Location>> locationSubject = BehaviorSubject.createDefault(AuthResponse.<Location>ofNullable(null));
    public final BehaviorSubject<List<String>> sourceIdsSubject = BehaviorSubject.createDefault(Collections.emptyList());

    public static final class PersonasListener implements SdkEventMarker {
        public IdentityProvider session;
        public final SdkStateHolder owner;

        public PersonasListener(SdkStateHolder owner) {
            this.owner = owner;
        }

        public final void onPersonasChanged(Personas personas) {
            // Does nothing without an auth session. Otherwise it runs a forced auth state fetch,
            // filters and maps it, then applies the personas through AuthFunction.
            AuthSession authSession = RtiLabSdk.getInstance().authManager;
            if (authSession != null) {
                AuthManager repository = authSession.repository;
                Single single = repository.fetchAuthState(true);
                DispatchFunction dispatchFunction = new DispatchFunction(8);
                io.reactivex.Maybe maybe = single.filter(dispatchFunction);
                ResultMapper resultMapper = new ResultMapper(8);
                io.reactivex.Maybe maybe2 = maybe.map(resultMapper);
                AuthFunction authFunction = new AuthFunction(1, repository, personas);
                Completable completable = maybe2.flatMapCompletable(authFunction);
                EmptyActions.EmptyAction emptyAction = EmptyActions.EMPTY;
                // Errors go to RxErrorHandler.INSTANCE and not to the caller.
                completable.subscribe(emptyAction, RxErrorHandler.INSTANCE);
            }
        }
    }

    /**
     * Delegates to fetchAndroidIdData with the SDK's application context, read when this is
     * called.
     */
    public static Single<String> getSessionState() {
        return RtiLabSdk.fetchAndroidIdData(RtiLabSdk.getInstance().appContext);
    }

    public final Single<String> getLoginToken(boolean load) {
        Completable kitReady = RtiLabSdk.getInstance().whenKitReady(IdentityProvider.class);
        // The kit that is the identity provider, looked up once it is ready.
        Single<IdentityProvider> supplier = Observable.fromIterable(RtiLabSdk.kitsByClass.values())
                .filter(kit -> kit instanceof IdentityProvider)
                .map(kit -> (IdentityProvider) kit)
                .firstOrError();
        // Deferring the lookup means kitsByClass is iterated only after the kit is ready. The
        // first kit implementing IdentityProvider, in the map's iteration order, is used; with
        // none, the Single fails with NoSuchElementException.
        Single single = kitReady.andThen(Single.defer(() -> supplier));
        IdTokenFunction idTokenFunction = new IdTokenFunction(load);
        // load is passed to idToken as forceRefresh.
        return single.flatMap(idTokenFunction);
    }

    public static Observable observeOttInfo() {
        AuthSession authSession = RtiLabSdk.getInstance().authManager;
        if (authSession == null) {
            return Observable.error(new Exception("There is no kit handling ott Info"));
        }
        CallbackDispatcher comparer = new CallbackDispatcher(9, authSession);
        // Consecutive login info values that the comparer treats as equal are dropped.
        return authSession.loginInfoSubject.distinctUntilChanged((BiPredicate) comparer);
    }

    public final Single<TokenState> getValidTokenState(TokenState state) {
        AuthSession authSession = RtiLabSdk.getInstance().authManager;
        if (authSession == null) {
            return Single.error(new Exception("There is no kit handling token"));
        }
        // The given state is checked, and renewed when it is no longer valid.
        Single<TokenState> deferred = Single.defer(() -> authSession.repository.refreshState(state));
        // The state refresh starts only after refreshSubject completes; if that fails, the refresh
        // never runs.
        return authSession.refreshSubject.andThen(deferred);
    }

    public static Observable observeUserEvents() {
        AuthSession authSession = RtiLabSdk.getInstance().authManager;
        if (authSession == null) {
            return Observable.error(new Exception("There is no kit handling UserEvent"));
        }
        // AuthTask runs on each subscription before the state subject is followed.
        return Completable.defer(new AuthTask(0, authSession)).andThen(authSession.stateSubject);
    }

    /**
     * Every auth state the session saves, from the current one on.
     */
    public final Observable<TokenState> tokenStates() {
        AuthSession authSession = RtiLabSdk.getInstance().authManager;
        if (authSession == null) {
            return Observable.error(new Exception("There is no kit handling token"));
        }
        // Empty responses are dropped before unwrapping, so get is called only on present ones.
        return authSession.repository.observeStates().filter(AuthResponse::isPresent).map(AuthResponse::get);
    }
}
