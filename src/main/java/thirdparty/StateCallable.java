/*
 * Defers saving a token state until subscription: call wraps the state in an optional response and
 * returns the manager's save as a completable.
 */
package thirdparty;

import io.reactivex.CompletableSource;

import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.internal.auth.AuthManager;
import it.mediaset.lab.sdk.internal.auth.TokenState;

import java.util.concurrent.Callable;

/**
 * The state step of the login kit's auth rebuild (LoginSessionCallable): after the store is reset
 * and the state checked, the given token state is saved again and published, not as a fresh login.
 */
public final class StateCallable implements Callable<CompletableSource> {
    public final int kind;
    public final Object target;
    public final Object argument;

    public StateCallable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public CompletableSource call() {
        AuthManager manager = (AuthManager) this.target;
        // ofNullable turns a null argument into an empty response instead of failing, so the save
        // is still requested when no token state is held.
        return manager.saveState(AuthResponse.ofNullable((TokenState) this.argument), Boolean.FALSE);
    }
}
