package it.mediaset.lab.sdk.internal.auth;

import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.CompletableSubject;

import android.content.Context;

import actions.TerminateActions;
import callbacks.StateCallbacks;
import conditions.StopConditions;

import io.reactivex.Completable;
import io.reactivex.Observable;

import it.mediaset.lab.analytics.kit.AnalyticsKitFunctions;
import it.mediaset.lab.login.kit.LoginKitConsumers;
import it.mediaset.lab.ovp.kit.OvpKitSettings;
import it.mediaset.lab.player.kit.ErrorLogger;
import it.mediaset.lab.player.kit.PlayerKitMappers;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.RepeatHandlers;
import it.mediaset.lab.sdk.SdkConstants;
import it.mediaset.lab.sdk.internal.RxErrorHandler;
import it.mediaset.lab.sdk.model.SdkResult;
import it.mediaset.lab.sdk.model.UserSignature;

import app.session.events.CompletionAction;
import reactive.ValueFilter;
import streams.StreamConsumers;
import streams.StreamFunctions;
import streams.SubjectConsumers;
import tasks.RenewerCallables;

public final class AuthSession {

    public static final int DEFAULT_VALUE = 0;
    public final AuthManager repository;
    public final BehaviorSubject<SdkResult> stateSubject = BehaviorSubject.create();
    public final BehaviorSubject<LoginInfo> loginInfoSubject = BehaviorSubject.create();
    @Deprecated
    public final BehaviorSubject<AuthResponse<UserSignature>> userSignatureSubject = BehaviorSubject.create();
    public final CompletableSubject refreshSubject;
    public final CompletableSubject completionSubject = CompletableSubject.create();
    public AuthManager2 renewer;

    public CompletableSubject pendingSignal;

    /**
     * Wires the login pipeline and the login-info stream once, at construction; both subscriptions
     * are started here and never disposed by this class.
     */
    public AuthSession(Context context, BehaviorSubject eventSubject, AuthDependencies dependencies) {
        super();

        // Dependencies receive the completion subject before AuthManager is built, so the manager
        // sees it from its first use.
        dependencies.loginCompletable = completionSubject;

        repository = new AuthManager(dependencies, SdkConstants.vodAppPackages.contains(context.getPackageName()));
        refreshSubject = CompletableSubject.create();

        // A renewer exists only for the packages listed in vodAppPackages; otherwise it stays null
        // and logout and the login-info stream take their no-renewer paths.
        if (SdkConstants.vodAppPackages.contains(context.getPackageName())) {
            renewer = new AuthManager2(dependencies);
        }

        // distinctUntilChanged drops repeated equal events before serialize, so each distinct
        // event runs the rest of the chain once.
        Completable loginFlow = eventSubject.doOnNext(new OvpKitSettings(8, this))
                    .distinctUntilChanged()
                    .serialize()
                    .doOnNext(new StreamConsumers(9, this))
                    .flatMap(new AnalyticsKitFunctions(3, this))
                    .map(new PlayerKitMappers(2, this))
                    .doOnNext(new StateCallbacks(6, this))
                    .takeUntil(new StopConditions(6, this))
                    .repeatWhen(new RepeatHandlers(1, this))
                    .flatMap(new StreamFunctions(7))
                    .doOnNext(new LoginKitConsumers(7, this))
                    .ignoreElements();

        Completable terminatingFlow = loginFlow.doAfterTerminate(new TerminateActions(2, this));
        RxErrorHandler.Handler errorHandler = RxErrorHandler.INSTANCE;
        // Errors from the login flow go to the shared RxErrorHandler instead of being thrown from
        // the constructor.
        terminatingFlow.subscribe(new CompletionAction(3), errorHandler);

        Observable serverEventObservable = repository.observeStates().filter(new ValueFilter(6));

        AuthManager2 currentRenewer = renewer;
        Observable otherObservable;
        // Without a renewer the second source is a single AuthResponse.EMPTY, so combineLatest
        // still emits whenever the repository emits a state.
        if (currentRenewer == null) {
            otherObservable = Observable.just(AuthResponse.EMPTY);
        } else {
            RenewerTokenMapper tokenMapper = new RenewerTokenMapper(0, this);
            otherObservable = currentRenewer.tokenSubject.flatMap(tokenMapper);
        }

        // combineLatest emits only after both sources have produced a value, then on each new
        // value from either.
        Observable.combineLatest(serverEventObservable,
                otherObservable,
                new LoginInfoCombiner(this))
                .doOnNext(new SubjectConsumers(9, this.loginInfoSubject))
                .ignoreElements()
                .subscribe(new ErrorLogger(1), errorHandler);
    }

    /**
     * With no renewer, logout returns the completable held in e_2.a; otherwise the renewer work is
     * deferred until completionSubject signals.
     */
    public final Completable logout() {
        if (renewer == null) {
            return Completable.complete();
        }
        RenewerCallables renewerCallable = new RenewerCallables(2, this);
        Single renewerSingle = Single.defer(renewerCallable);
        Single afterCompletion = completionSubject.andThen(renewerSingle);
        return Completable.fromSingle(afterCompletion);
    }

}
