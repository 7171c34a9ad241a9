/*
 * Wraps deferred session steps as Callables chosen by kind. Kinds 0 to 2 forward to static steps
 * on RTILabLoginKit and TokenStateStore2. Any other kind assembles one Completable without
 * subscribing to it. That chain resets the AuthManager state store, runs the ArgCallable and
 * StateCallable steps, maps the client id paired with the stored auth state, and finally refreshes
 * state.
 */
package it.mediaset.lab.login.kit;

import android.content.SharedPreferences;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;

import it.mediaset.lab.analytics.kit.ArgCallable;
import it.mediaset.lab.ovp.kit.KitMappingFunction;
import it.mediaset.lab.sdk.internal.auth.AuthManager;
import it.mediaset.lab.sdk.internal.auth.TokenState;
import it.mediaset.lab.sdk.internal.auth.TokenStateStore2;

import java.util.Map;
import java.util.concurrent.Callable;

import util.EventPair;

import thirdparty.StateCallable;

public final class LoginSessionCallable implements Callable {
    public final int kind;
    public final Object target;
    public final Object aux;

    public LoginSessionCallable(int kind, Object target, Object aux) {
        this.kind = kind;
        this.target = target;
        this.aux = aux;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                return RTILabLoginKit.showEditProfileScreenSet$lambda31((RTILabLoginKit) this.target, (Map) this.aux);
            case 1:
                return RTILabLoginKit.initTokenIfNeeded$lambda10((RTILabLoginKit) this.target, (RTILabLoginKitConfig) this.aux);
            case 2:
                return TokenStateStore2.clearLastLogoutMillis$lambda87((TokenStateStore2) this.target, (SharedPreferences) this.aux);
            default: {
                AuthManager manager = (AuthManager) this.target;
                TokenState state = (TokenState) this.aux;
                Completable reset = manager.stateStore.reset();
                // Completable.defer creates the ArgCallable step only after the reset completes,
                // not when the chain is assembled.
                Completable withAnalytics = reset.andThen(Completable.defer((Callable<CompletableSource>) (Callable) new ArgCallable(2, manager, state)));
                Completable stateStep = Completable.defer(new StateCallable(2, manager, state));
                // Pairs the client id with the stored state (fetchAuthState(true) passes a failed
                // read on) before the mapping step.
                Single<Object> stored = manager.fetchAuthState(true);
                Single zipped = Single.zip(manager.getClientId(), stored, (clientId, value) -> new EventPair(clientId, value));
                KitMappingFunction mapper = new KitMappingFunction(3, manager, state);
                // onErrorComplete covers only stateStep and the mapping step; a failure in the
                // reset or in the ArgCallable step still fails the whole chain.
                Completable chained = withAnalytics.andThen(
                        stateStep.andThen(zipped.flatMapCompletable(mapper)).onErrorComplete());
                // With no state given, the refresh shares a pending one or starts a new one.
                Single userFetch = manager.refreshState(null);
                // The refresh's value is dropped and its error swallowed, so the result completes
                // once the earlier steps complete.
                return chained.andThen(Completable.fromSingle(userFetch).onErrorComplete());
            }
        }
    }
}
