package it.mediaset.lab.sdk;

import app.analytics.DispatchFunction;
import app.identity.IdentitySupplier;
import app.reactive.CompletionAction;
import app.sections.ResultMapper;
import consent.TokenRequestFunction;
import drm.license.CallbackDispatcher;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.BiPredicate;
import io.reactivex.internal.operators.completable.CompletableDefer;
import io.reactivex.subjects.BehaviorSubject;
import it.mediaset.lab.player.kit.AuthFunction;
import it.mediaset.lab.sdk.internal.EmptyActions;
import it.mediaset.lab.sdk.internal.Location;
import it.mediaset.lab.sdk.internal.Personas;
import it.mediaset.lab.sdk.internal.auth.AuthManager;
import it.mediaset.lab.sdk.internal.auth.AuthSession;
import it.mediaset.lab.sdk.internal.auth.AuthTask;
import it.mediaset.lab.sdk.internal.auth.TokenState;
import it.mediaset.lab.sdk.model.SdkResult;

import java.util.Collections;
import java.util.List;

/**
 * Shared SDK state kept in BehaviorSubjects. The profile, location and source id subjects start
 * with a default, so subscribers always get a value. The others emit nothing until their first
 * onNext.
 */
public final class SdkStateHolder {
    public final BehaviorSubject<ConsentFlag> eventSubject = BehaviorSubject.create();
    public final PersonasListener personasListener = new PersonasListener(this);
    public final BehaviorSubject<SdkResult> sdkModelSubject = BehaviorSubject.create();
    public final BehaviorSubject<ConsentState> sessionSubject = BehaviorSubject.create();
    public final BehaviorSubject<AuthResponse<WelredorInfo>> profileSubject = BehaviorSubject.createDefault(AuthResponse.EMPTY);
    public final BehaviorSubject<AuthResponse<Location>> locationSubject = BehaviorSubject.createDefault(AuthResponse.EMPTY);
    public final BehaviorSubject<List<String>> sourceIdsSubject = BehaviorSubject.createDefault(Collections.emptyList());

    /**
     * RTILabPreflightKit casts the bridge listener to this type and pushes consent flags to
     * owner.eventSubject.
     */
    public static final class PersonasListener implements SdkEventMarker {
        public IdentityProvider session;
        public final SdkStateHolder owner;

        public PersonasListener(SdkStateHolder owner) {
            this.owner = owner;
        }

        /**
         * Does nothing when there is no auth session. Otherwise it fetches the auth state with
         * true and then applies the new personas.
         */
        public final void onPersonasChanged(Personas personas) {
            AuthSession authSession = RtiLabSdk.getInstance().authManager;
            if (authSession != null) {
                AuthManager repository = authSession.repository;
                io.reactivex.internal.operators.single.y_2 single = repository.fetchAuthState(true);
                DispatchFunction dispatchFunction = new DispatchFunction(8);
                io.reactivex.internal.operators.maybe.i_2 maybe = new io.reactivex.internal.operators.maybe.i_2<>(single, dispatchFunction);
                ResultMapper resultMapper = new ResultMapper(8);
                io.reactivex.internal.operators.maybe.t_2 maybe2 = new io.reactivex.internal.operators.maybe.t_2<>(maybe, resultMapper);
                AuthFunction authFunction = new AuthFunction(1, repository, personas);
                Completable completable = new io.reactivex.internal.operators.maybe.j_2<>(maybe2, authFunction);
                EmptyActions.EmptyAction emptyAction = EmptyActions.EMPTY;
                // The subscription is not kept, so it cannot be disposed from here.
                completable.subscribe(new CompletionAction(3), emptyAction);
            }
        }
    }

    public static io.reactivex.internal.operators.single.v_2 getSessionState() {
        // Uses the application context held by the SDK instance.
        return RtiLabSdk.fetchAndroidIdData(RtiLabSdk.getInstance().appContext);
    }

    /**
     * Waits for an IdentityProvider kit to be ready before asking for it. load becomes the
     * forceRefresh flag of IdTokenFunction.
     */
    public final io.reactivex.internal.operators.single.n_2 getSegmentationInfo(boolean load) {
        Completable kitReady = RtiLabSdk.getInstance().whenKitReady(IdentityProvider.class);
        IdentitySupplier supplier = new IdentitySupplier(4, this);
        // andThen subscribes to the supplier only after kitReady completes.
        Single single = kitReady.andThen(new io.reactivex.internal.operators.single.c_2<>(supplier));
        IdTokenFunction idTokenFunction = new IdTokenFunction(load);
        return new io.reactivex.internal.operators.single.n_2<>(single, idTokenFunction);
    }

    public static Observable observeOttInfo() {
        AuthSession authSession = RtiLabSdk.getInstance().authManager;
        if (authSession == null) {
            // Without an auth session this and the two methods below fail on subscription instead
            // of throwing.
            return Observable.error(new Exception("There is no kit handling ott Info"));
        }
        CallbackDispatcher comparer = new CallbackDispatcher(9, authSession);
        // A value the comparer judges equal to the previous one is not emitted again.
        return authSession.loginInfoSubject.distinctUntilChanged((BiPredicate) comparer);
    }

    public static Single requestIdToken(TokenState state) {
        AuthSession authSession = RtiLabSdk.getInstance().authManager;
        if (authSession == null) {
            return Single.error(new Exception("There is no kit handling token"));
        }
        TokenRequestFunction tokenRequest = new TokenRequestFunction(3, authSession, state);
        io.reactivex.internal.operators.single.c_2 deferred = new io.reactivex.internal.operators.single.c_2<>(tokenRequest);
        // The token request is subscribed only after refreshSubject completes.
        return authSession.refreshSubject.andThen(deferred);
    }

    public static Observable observeUserEvents() {
        AuthSession authSession = RtiLabSdk.getInstance().authManager;
        if (authSession == null) {
            return Observable.error(new Exception("There is no kit handling UserEvent"));
        }
        // State events are relayed only after the deferred AuthTask completes.
        return new CompletableDefer(new AuthTask(0, authSession)).andThen(authSession.stateSubject);
    }
}
