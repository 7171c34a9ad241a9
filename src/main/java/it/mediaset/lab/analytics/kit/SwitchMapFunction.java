package it.mediaset.lab.analytics.kit;

import app.analytics.UserEventInfo;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import it.mediaset.lab.login.kit.LoginKitMapper;
import it.mediaset.lab.login.kit.LoginKitTask;
import it.mediaset.lab.player.kit.PlayerCommand;
import it.mediaset.lab.player.kit.PlayerKitCallback;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.player.kit.RTILabPlayerKit;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.internal.auth.AuthManager;
import it.mediaset.lab.sdk.internal.auth.AuthResultMapper;
import it.mediaset.lab.sdk.internal.auth.AuthSession;
import it.mediaset.lab.sdk.internal.auth.TokenRenewer;
import it.mediaset.lab.sdk.internal.auth.TokenState;
import it.mediaset.lab.sdk.internal.auth.TokenStateSource;
import it.mediaset.lab.sdk.model.SdkResult;
import it.mediaset.lab.sdk.model.SdkResultImpl;
import app.reactive.MultiStepHandler;
import app.reactive.SwitchDispatcher;
import app.reactive.TaggedCallback;
import renewal.RenewalTask;
import util.EventPair;

/**
 * Dispatches on switching_field. switch_on holds the receiver for the chosen case and must be of
 * the type that case casts it to, or apply throws ClassCastException.
 */
public final class SwitchMapFunction implements Function<Object, Object> {
    public final int switching_field;
    public final Object switch_on;

    public SwitchMapFunction(int i, Object obj) {
        this.switching_field = i;
        this.switch_on = obj;
    }

    @Override
    public final Object apply(Object obj) {
        // Case 0 expects an AnalyticsTracker and a UserEventInfo, case 1 a PlayerView and a
        // PlayerCommand, and case 2 an RTILabPlayerKit and a String. Any other value expects an
        // AuthSession and an SdkResult.
        switch (this.switching_field) {
            case 0: {
                AnalyticsTracker analyticsTracker = (AnalyticsTracker) this.switch_on;
                UserEventInfo userEventInfo = (UserEventInfo) obj;
                Completable completable;
                // The payload is sent only when the event asks for a consent update.
                if (userEventInfo.needsUpdateConsent()) {
                    completable = analyticsTracker.sendPayload(userEventInfo.userEventInfo().payload());
                } else {
                    completable = io.reactivex.internal.operators.completable.e_2.a;
                }
                // The tracker status is read once: the first element after distinctUntilChanged.
                Maybe next = analyticsTracker.statusSubject.distinctUntilChanged().firstElement();
                if (next == null) {
                    throw new NullPointerException("next is null");
                }
                io.reactivex.internal.operators.maybe.f_2 delayed = new io.reactivex.internal.operators.maybe.f_2<>(next,
                        completable);
                StateMapper stateMapper = new StateMapper(0, analyticsTracker, userEventInfo);
                return new io.reactivex.internal.operators.maybe.j_2<>(delayed, stateMapper).q();
            }
            case 1:
                PlayerView playerView = (PlayerView) this.switch_on;
                PlayerCommand playerCommand = (PlayerCommand) obj;
                // Labels follow the enum ordinal, so reordering the action enum changes the
                // strings returned. Ordinal 0, and any ordinal above 8, gives "clientPlay".
                switch (playerCommand.action.ordinal()) {
                    case 1:
                        return "previous";
                    case 2:
                        return "next";
                    case 3:
                        return "restart";
                    case 4:
                        return "backToLive";
                    case 5:
                        return "endRestart";
                    case 6:
                        return "endVod";
                    case 7:
                        return "binge";
                    case 8:
                        return "replay";
                    default:
                        return "clientPlay";
                }
            case 2:
                return RTILabPlayerKit.applyFreewheelConfig((RTILabPlayerKit) this.switch_on, (String) obj);
            default: {
                AuthSession authSession = (AuthSession) this.switch_on;
                SdkResult sdkResult = (SdkResult) obj;
                SdkResult.AuthStatus status = sdkResult.status();
                SdkResult.AuthStatus authStatus = SdkResult.AuthStatus.ANONYMOUS;
                AuthManager authManager = authSession.repository;
                Observable result;
                // An anonymous result runs the login task, then a renewal when a renewer exists,
                // and then emits the result paired with null.
                if (status == authStatus) {
                    LoginKitTask loginTask = new LoginKitTask(3, authManager, null);
                    Completable login = new io.reactivex.internal.operators.completable.c_2(loginTask);
                    TokenRenewer renewer = authSession.renewer;
                    Completable renew;
                    // With no renewer, no RenewalTask is built.
                    if (renewer == null) {
                        renew = io.reactivex.internal.operators.completable.e_2.a;
                    } else {
                        AuthResponse empty = AuthResponse.EMPTY;
                        RenewalTask renewalTask = new RenewalTask(2, renewer, empty);
                        renew = new io.reactivex.internal.operators.completable.j_2(renewalTask);
                    }
                    result = login.e(renew).f(Observable.just(new EventPair(sdkResult, null))).serialize();
                } else if (sdkResult.token() != null) {
                    if (sdkResult.token().tokenData() == null) {
                        TokenState state = sdkResult.token();
                        TokenStateSource tokenStateSource = new TokenStateSource(authManager, state);
                        io.reactivex.internal.operators.single.c_2 single = new io.reactivex.internal.operators.single.c_2<>(
                                tokenStateSource);
                        AuthResultMapper authResultMapper = new AuthResultMapper(authSession, sdkResult);
                        result = new io.reactivex.internal.operators.mixed.i_2<>(single, authResultMapper)
                                .onErrorResumeNext(new SwitchDispatcher(2, authSession));
                    } else {
                        // A token that carries data runs the login task with that state and then
                        // logs out. Errors go to TaggedCallback.
                        TokenState state = sdkResult.token();
                        LoginKitTask loginTask = new LoginKitTask(3, authManager, state);
                        result = new io.reactivex.internal.operators.completable.c_2(loginTask).e(authSession.logout())
                                .f(Observable.just(new EventPair(sdkResult, null)))
                                .onErrorResumeNext(new TaggedCallback(2, authSession));
                    }
                } else {
                    // uid stays null when the result has no user.
                    String uid = sdkResult.user() != null ? sdkResult.user().uid() : null;
                    io.reactivex.internal.operators.single.y_2 fetchAuthState = authManager.fetchAuthState(false);
                    PlayerKitCallback playerKitCallback = new PlayerKitCallback(3, authManager);
                    io.reactivex.internal.operators.single.n_2 fetched = new io.reactivex.internal.operators.single.n_2<>(
                            fetchAuthState, playerKitCallback);
                    LoginKitMapper loginKitMapper = new LoginKitMapper(3, authManager, uid);
                    io.reactivex.internal.operators.single.y_2 mapped = new io.reactivex.internal.operators.single.y_2<>(
                            fetched, loginKitMapper);
                    MultiStepHandler multiStepHandler = new MultiStepHandler(4, sdkResult);
                    Observable observable = new io.reactivex.internal.operators.mixed.i_2<>(mapped, multiStepHandler);
                    SdkResultImpl.Builder builder = SdkResult.builder();
                    // On any error the stream emits a fallback result with ANONYMOUS status and
                    // development set, paired with null, instead of failing.
                    builder.status = authStatus;
                    builder.development = Boolean.TRUE;
                    SdkResultImpl fallback = builder.build();
                    result = observable.onErrorReturnItem(new EventPair<>(fallback, null));
                }
                return result;
            }
        }
    }
}
