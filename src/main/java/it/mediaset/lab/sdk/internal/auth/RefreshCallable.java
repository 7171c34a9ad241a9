package it.mediaset.lab.sdk.internal.auth;

import io.reactivex.Completable;

import it.mediaset.lab.sdk.AuthResponse;

import java.util.concurrent.Callable;

/** Returns the refresh completable for the given token state. */
public final class RefreshCallable implements Callable {
    /** The auth manager to refresh. */
    public final AuthManager owner;
    /** The persisted token state corresponding to the instance. */
    public final TokenState state;
    /** Creates a callable which will evaluate the refresh completable upon the call. */
    public RefreshCallable(AuthManager authManager, TokenState persona) {
        owner = authManager; state = persona;
    }
    /**
     * The chain is built only when call() runs, so the state read here is the owner's state at
     * subscription time, not at construction.
     */
    @Override public final Object call() {
        // The logout signal comes first, then the dispatch action for this state, then a refresh
        // with no argument. Changing this order changes when the dispatch runs.
        return owner
                .logoutSignal.onErrorComplete()
                // The given state, when there is one, is saved before the refresh reads it back.
                .andThen(Completable.defer(() -> state == null
                        ? Completable.complete()
                        : owner.saveState(AuthResponse.of(state), Boolean.FALSE)))
                .andThen(owner.refreshState(null));
    }
}
