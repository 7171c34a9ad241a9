package it.mediaset.lab.sdk.internal.auth;

import io.reactivex.Completable;

import app.media.bridge.EventAdapter;
import app.sync.StateSyncCallable;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import it.mediaset.lab.ovp.kit.ActionDispatcher2;
import it.mediaset.lab.sdk.AuthResponse;

/**
 * Two mapping behaviours chosen by kind: 0 waits for a logged-in state, anything else syncs state.
 */
public final class SwitchFunction implements Function {
    public final int kind;
    public final Object target;

    public SwitchFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                AuthSession manager = (AuthSession) target;
                AuthResponse authResponse = (AuthResponse) obj;
                // A state that is already present is emitted as is.
                if (authResponse.isPresent()) return Observable.just(authResponse);
                Single loggedInState = manager.repository.observeStates().filter(new EventAdapter(11)).firstOrError();
                ActionDispatcher2 actionDispatcher = new ActionDispatcher2(4, manager, authResponse);
                // If no matching state ever arrives or the wait fails, the original empty response
                // is emitted instead.
                return new io.reactivex.internal.operators.mixed.i_2(loggedInState, actionDispatcher).onErrorReturnItem(authResponse);
            default:
                AuthManager2 authManager = (AuthManager2) target;
                AuthResponse authResponse2 = (AuthResponse) obj;
                return Completable.fromAction(new StateSyncCallable(2, authManager, authResponse2));
        }
    }
}
