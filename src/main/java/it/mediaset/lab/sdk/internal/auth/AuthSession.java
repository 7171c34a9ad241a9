package it.mediaset.lab.sdk.internal.auth;

import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.CompletableSubject;

import android.content.Context;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import android.util.Log;

import app.reactive.TaggedConsumer;
import it.mediaset.lab.analytics.kit.SwitchMapFunction;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.DispatchFunction;
import it.mediaset.lab.sdk.SdkConstants;
import it.mediaset.lab.sdk.internal.EmptyActions;
import it.mediaset.lab.sdk.internal.RxErrorHandler;
import it.mediaset.lab.sdk.model.SdkResult;
import it.mediaset.lab.sdk.model.UserSignature;

import app.session.events.CompletionAction;
import util.EventPair;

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
        // Each request opens the pending signal, is resolved to a result (paired with its error)
        // that is published on stateSubject; a result still marked refreshing stops the flow
        // until the repository stores a usable token state, and then the latest request runs
        // again. The signature of each result feeds userSignatureSubject, and the pending and
        // refresh signals complete once a result is out. The first request also completes
        // completionSubject, which the repository waits on before it reads the stored state.
        Completable loginFlow = eventSubject.doOnNext(event -> { if (!completionSubject.hasComplete()) completionSubject.onComplete(); }).doOnNext(new TaggedConsumer(9, this))
                    .distinctUntilChanged()
                    .serialize()
                    .doOnNext(request -> Log.d("AuthSession", "auth request " + request))
                    .flatMap(new SwitchMapFunction(3, this))
                    .map(pair -> (SdkResult) ((EventPair) pair).first)
                    .doOnNext(result -> stateSubject.onNext((SdkResult) result))
                    .takeUntil((io.reactivex.functions.Predicate) result -> ((SdkResult) result).isRefreshing())
                    .repeatWhen(new DispatchFunction(1, this))
                    .flatMap(result -> Observable.just(AuthResponse.ofNullable(((SdkResult) result).signature())))
                    .doOnNext(signature -> {
                        userSignatureSubject.onNext((AuthResponse<UserSignature>) signature);
                        CompletableSubject pending = pendingSignal;
                        if (pending != null && !pending.hasComplete()) {
                            pending.onComplete();
                        }
                        if (!refreshSubject.hasComplete()) {
                            refreshSubject.onComplete();
                        }
                    })
                    .ignoreElements();

        Completable terminatingFlow = loginFlow.doAfterTerminate(new CompletionAction(2, this));
        RxErrorHandler.Handler errorHandler = RxErrorHandler.INSTANCE;
        // Errors from the login flow go to the shared RxErrorHandler instead of being thrown from
        // the constructor.
        terminatingFlow.subscribe(EmptyActions.EMPTY, errorHandler);

        Observable serverEventObservable = repository.observeStates().filter(AuthResponse::isPresent);

        AuthManager2 currentRenewer = renewer;
        Observable otherObservable;
        // Without a renewer the second source is a single AuthResponse.EMPTY, so combineLatest
        // still emits whenever the repository emits a state.
        if (currentRenewer == null) {
            otherObservable = Observable.just(AuthResponse.EMPTY);
        } else {
            // The renewer's stored user info responses, as they are published.
            otherObservable = currentRenewer.tokenSubject;
        }

        // combineLatest emits only after both sources have produced a value, then on each new
        // value from either.
        Observable.combineLatest(serverEventObservable,
                otherObservable,
                new AuthStateMerger(this))
                .doOnNext(info -> loginInfoSubject.onNext((LoginInfo) info))
                .ignoreElements()
                .subscribe(EmptyActions.EMPTY, errorHandler);
    }

    /**
     * With no renewer, logout returns the completable held in e_2.a; otherwise the renewer work is
     * deferred until completionSubject signals.
     */
    public final Completable logout() {
        if (renewer == null) {
            return Completable.complete();
        }
        // The renewer's stored user info is cleared and its empty response published.
        AuthManager2 currentRenewer = renewer;
        Single renewerSingle = Single.defer(() -> currentRenewer.tokenSingle.save(null)
                .doOnComplete(() -> currentRenewer.tokenSubject.onNext(AuthResponse.EMPTY))
                .toSingleDefault(Boolean.TRUE));
        Single afterCompletion = completionSubject.andThen(renewerSingle);
        return Completable.fromSingle(afterCompletion);
    }


    /** The schedulers the session's callers subscribe on (io for network refreshes). */
    public static final class SessionSchedulers {
        public final Scheduler io = Schedulers.io();
    }

    public final SessionSchedulers schedulers = new SessionSchedulers();

    /** A refresh chain under its callers' short names: l maps each value, f subscribes on a scheduler. */
    public static final class RefreshStep {
        public final Observable source;

        public RefreshStep(Observable source) {
            this.source = source;
        }

        public RefreshStep l(io.reactivex.functions.Function mapper) {
            return new RefreshStep(source.map(mapper));
        }

        public Observable f(io.reactivex.Scheduler scheduler) {
            return source.subscribeOn(scheduler);
        }
    }

    /** Fetches the auth state anew from the server; a failed fetch reads as no state. */
    public final RefreshStep refresh() {
        return new RefreshStep(repository.fetchAuthState(false).toObservable());
    }
}
