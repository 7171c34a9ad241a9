package it.mediaset.lab.login.kit;

import android.content.SharedPreferences;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.internal.operators.completable.c_2;
import io.reactivex.internal.operators.completable.k_2;

import it.mediaset.lab.analytics.kit.AnalyticsCallable;
import it.mediaset.lab.ovp.kit.KitMappingFunction;
import it.mediaset.lab.sdk.internal.auth.AuthManager;
import it.mediaset.lab.sdk.internal.auth.TokenState;
import it.mediaset.lab.sdk.internal.auth.TokenStateStore2;

import java.util.Map;
import java.util.concurrent.Callable;

import pairing.PairFunction;

import thirdparty.StateCallable;

/**
 * Kind selects the task; the default kind rebuilds the auth state after a reset.
 */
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
                // Was a lambda of a Kotlin build of the login kit (showEditProfileScreenSet); RTILabLoginKit runs that step inline and builds no such kind.
                throw new UnsupportedOperationException("showEditProfileScreenSet");
            case 1:
                // Was a lambda of a Kotlin build of the login kit (initTokenIfNeeded); RTILabLoginKit runs that step inline and builds no such kind.
                throw new UnsupportedOperationException("initTokenIfNeeded");
            case 2:
                // Was a lambda of a Kotlin build of the token store (clearLastLogoutMillis); TokenStateStore2 keeps no logout time, and nothing builds this kind.
                throw new UnsupportedOperationException("clearLastLogoutMillis");
            default: {
                AuthManager manager = (AuthManager) this.target;
                TokenState state = (TokenState) this.aux;
                // Order matters: reset first, then analytics, then the state step, then the state
                // and token mapping, and last the user fetch; each starts only after the previous
                // one completes.
                Completable reset = manager.stateStore.reset();
                Completable withAnalytics = reset.e(new c_2(new AnalyticsCallable(2, manager, state)));
                Completable stateStep = new c_2(new StateCallable(2, manager, state));
                // Pairs the current state with a token from currentToken(true) before the mapping
                // step.
                Single zipped = Single.u(manager.currentState(), manager.currentToken(true), new PairFunction());
                KitMappingFunction mapper = new KitMappingFunction(3, manager, state);
                Completable chained = withAnalytics.e(
                        stateStep.e(new io.reactivex.internal.operators.single.o_2<>(zipped, mapper)).q());
                io.reactivex.internal.operators.single.c_2 userFetch = manager.fetchUser(null);
                // The user fetch result is dropped; only its completion or error is passed on.
                return chained.e(new k_2<>(userFetch).q());
            }
        }
    }
}
