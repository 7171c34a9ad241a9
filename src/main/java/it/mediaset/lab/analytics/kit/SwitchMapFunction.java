/*
 * Bundles four RxJava mapping steps picked by the constructor index. Branch 0 sends a consent
 * payload when the user event asks for it, then waits for the next distinct tracker info before
 * handing both to StateMapper. Branch 1 maps a player command's action ordinal to a label string,
 * and branch 2 forwards a string to the player kit's Freewheel setup. The default branch turns an
 * SDK auth result into a stream of (result, null) pairs, logging in, storing, refreshing or
 * logging out according to status and token.
 */
package it.mediaset.lab.analytics.kit;

import app.analytics.UserEventInfo;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import it.mediaset.lab.login.kit.LoginKitPipelineFunction;
import it.mediaset.lab.login.kit.LoginSessionCallable;
import it.mediaset.lab.player.kit.PlayerCommand;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.player.kit.RTILabPlayerKit;
import it.mediaset.lab.player.kit.StepFunction;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.internal.auth.AuthManager;
import it.mediaset.lab.sdk.internal.auth.AuthSession;
import it.mediaset.lab.sdk.internal.auth.AuthManager2;
import it.mediaset.lab.sdk.internal.auth.SwitchFunction;
import it.mediaset.lab.sdk.internal.auth.TokenState;
import it.mediaset.lab.sdk.model.SdkResult;
import it.mediaset.lab.sdk.model.SdkResultValue;
import app.reactive.MultiStepHandler;
import app.reactive.SwitchDispatcher;
import app.reactive.TaggedCallback;
import util.EventPair;

public final class SwitchMapFunction implements Function<Object, Object> {
    public final int switching_field;
    public final Object switch_on;

    public SwitchMapFunction(int i, Object obj) {
        this.switching_field = i;
        this.switch_on = obj;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.switching_field) {
            case 0: {
                AnalyticsTracker analyticsTracker = (AnalyticsTracker) this.switch_on;
                UserEventInfo userEventInfo = (UserEventInfo) obj;
                Completable completable;
                if (userEventInfo.needsUpdateConsent()) {
                    completable = analyticsTracker.sendPayload(userEventInfo.userEventInfo().userProfile());
                } else {
                    completable = Completable.complete();
                }
                // andThen subscribes to this Maybe only after the payload completes, so the
                // tracker info is the first one read after sending; if it completes empty,
                // flatMapCompletable completes without running StateMapper.
                Maybe next = analyticsTracker.trackerInfoSubject.distinctUntilChanged().firstElement();
                if (next == null) {
                    throw new NullPointerException("next is null");
                }
                Maybe delayed = completable.andThen(next);
                StateMapper stateMapper = new StateMapper(0, analyticsTracker, userEventInfo);
                return delayed.flatMapCompletable(stateMapper);
            }
            case 1:
                PlayerView playerView = (PlayerView) this.switch_on;
                PlayerCommand playerCommand = (PlayerCommand) obj;
                // Ordinals 1 to 8 map to fixed labels, and 0 or anything above 8 falls back to
                // clientPlay, so reordering the action enum changes these labels.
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
                // An anonymous result first runs the deferred login task with a null token, then
                // the optional renewal, and only then emits the unchanged result paired with null.
                if (status == authStatus) {
                    LoginSessionCallable loginTask = new LoginSessionCallable(3, authManager, null);
                    Completable login = Completable.defer(loginTask);
                    AuthManager2 renewer = authSession.renewer;
                    Completable renew;
                    // With no renewer, no renewal is built.
                    if (renewer == null) {
                        renew = Completable.complete();
                    } else {
                        AuthResponse empty = AuthResponse.EMPTY;
                        // fromAction runs the sync with the empty auth response lazily, on
                        // subscription, after the login task completes.
                        renew = Completable.fromAction(() -> SwitchFunction.syncState(renewer, empty));
                    }
                    result = login.andThen(renew).andThen(Observable.just(new EventPair(sdkResult, null))).serialize();
                } else if (sdkResult.token() != null) {
                    if (sdkResult.token().tokenData() == null) {
                        TokenState state = sdkResult.token();
                        // The user's state is stored (as the auth error recovery stores one), then
                        // refreshed into the user's token, which the result carries.
                        Single single = authManager.saveState(AuthResponse.of(state), Boolean.FALSE).andThen(Single.defer(() -> authManager.refreshState(null)));
                        // The refreshed token replaces the token state on a copy of the result; a
                        // failure in saving or refreshing is handed to SwitchDispatcher instead of
                        // ending the stream.
                        result = single.flatMapObservable(token -> {
                                    SdkResultValue.Builder builder = sdkResult.toBuilder();
                                    builder.tokenState = (TokenState) token;
                                    return Observable.just(new EventPair(builder.build(), null));
                                })
                                .onErrorResumeNext(new SwitchDispatcher(2, authSession));
                    } else {
                        TokenState state = sdkResult.token();
                        LoginSessionCallable loginTask = new LoginSessionCallable(3, authManager, state);
                        // Login runs before logout, and the result is emitted only after both
                        // complete; an error from either goes to TaggedCallback.
                        result = Completable.defer(loginTask).andThen(authSession.logout())
                                .andThen(Observable.just(new EventPair(sdkResult, null)))
                                .onErrorResumeNext(new TaggedCallback(2, authSession));
                    }
                } else {
                    // The stored state is fetched, checked or refreshed into (token state, error).
                    Single fetchAuthState = authManager.fetchAuthState(false);
                    // The uid is null when the result has no user; it goes to the handler that
                    // takes over if fetching or the step function fails.
                    String uid = sdkResult.user() != null ? sdkResult.user().uid() : null;
                    Single mapped = fetchAuthState.flatMap(new StepFunction(3, authManager))
                            .onErrorResumeNext(new LoginKitPipelineFunction(3, authManager, uid));
                    MultiStepHandler multiStepHandler = new MultiStepHandler(4, sdkResult);
                    Observable observable = mapped.flatMapObservable(multiStepHandler);
                    SdkResultValue.Builder builder = SdkResult.builder();
                    // On any error the stream emits a fallback result with ANONYMOUS status and
                    // refreshing set, paired with null, instead of failing.
                    builder.status = authStatus;
                    builder.isRefreshing = Boolean.TRUE;
                    SdkResultValue fallback = builder.build();
                    result = observable.onErrorReturnItem(new EventPair<>(fallback, null));
                }
                return result;
            }
        }
    }
}
