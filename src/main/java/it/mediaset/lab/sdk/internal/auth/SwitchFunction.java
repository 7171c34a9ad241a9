/*
 * Dispatches on kind. With kind 0 and an AuthSession target, a present response passes straight
 * through. An absent one waits for the first matching state from the repository and hands it to
 * ActionDispatcher2, emitting the absent response again on any error. Any other kind, with an
 * AuthManager2 target, returns a Completable that runs syncState against the loaded response when
 * subscribed.
 */
package it.mediaset.lab.sdk.internal.auth;

import io.reactivex.Completable;

import app.media.bridge.EventAdapter;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import it.mediaset.lab.ovp.kit.ActionDispatcher2;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.internal.SyntheticUserInfo;
import util.EventPair;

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
                if (authResponse.isPresent()) return Observable.just(authResponse);
                // firstOrError signals an error if the state stream ends with no match; the
                // onErrorReturnItem below turns that into the original absent response.
                Single loggedInState = manager.repository.observeStates().filter(new EventAdapter(11)).firstOrError();
                ActionDispatcher2 actionDispatcher = new ActionDispatcher2(4, manager, authResponse);
                return loggedInState.flatMapObservable(actionDispatcher).onErrorReturnItem(authResponse);
            default:
                AuthManager2 authManager = (AuthManager2) target;
                AuthResponse authResponse2 = (AuthResponse) obj;
                // fromAction delays the blocking calls in syncState until subscription, which
                // decides the thread they block.
                return Completable.fromAction(() -> syncState(authManager, authResponse2));
        }
    }

    /**
     * Keeps the stored user info in step with the login flag: signed out, stored info is cleared;
     * signed in with none stored, it is loaded from the user profile and stored. Each change is
     * published on the manager's token subject.
     */
    public static void syncState(AuthManager2 manager, AuthResponse loaded) {
        // first(FALSE) treats a flag stream that ends with no value as logged out; blockingGet
        // waits for the first value.
        boolean loggedIn = manager.loggedIn.first(Boolean.FALSE).blockingGet();
        if (!loggedIn) {
            // There are two no-op cases: logged out with nothing loaded, and logged in with info
            // already loaded.
            if (loaded.isPresent()) {
                manager.tokenSingle.save(null).blockingAwait();
                manager.tokenSubject.onNext(AuthResponse.EMPTY);
            }
        } else if (!loaded.isPresent()) {
            // Blocks until the profile yields its info pair, then repackages first and second as
            // the androidx Pair the store holds.
            EventPair info = manager.userSingle.flatMap(profile -> profile.getSyntheticUserInfo()).blockingGet();
            androidx.core.util.Pair<SyntheticUserInfo, Long> pair =
                    androidx.core.util.Pair.create((SyntheticUserInfo) info.first, (Long) info.second);
            manager.tokenSingle.save(pair).blockingAwait();
            manager.tokenSubject.onNext(AuthResponse.of(pair));
        }
    }
}
