/*
 * An Action whose kind picks the work. Kind 0 only touches the DeviceIdProvider. Any other kind
 * subscribes on the io scheduler to the AuthManager2 token subject, passing each token to a
 * KitCallbackDispatcher and errors to a FirebaseRegistrarAdapter.
 */
package it.mediaset.lab.sdk;

import firebase.FirebaseRegistrarAdapter;
import io.reactivex.Scheduler;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import it.mediaset.lab.ovp.kit.KitCallbackDispatcher;
import it.mediaset.lab.sdk.internal.EmptyActions;
import it.mediaset.lab.sdk.internal.auth.AuthManager2;

public final class TokenErrorHandler implements Action {
    public final int kind;
    public final Object target;
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((DeviceIdProvider) target).getClass();
                return;
            default:
                AuthManager2 authManager2 = (AuthManager2) target;
                int i = AuthManager2.IDLE_STATE;
                authManager2.getClass();
                Scheduler scheduler = Schedulers.io();
                // distinctUntilChanged drops a token equal to the one just before it.
                authManager2.tokenSubject.observeOn(scheduler).distinctUntilChanged().flatMapCompletable(new KitCallbackDispatcher(4, authManager2)).subscribe(EmptyActions.EMPTY, new FirebaseRegistrarAdapter(2));
                return;
        }
    }

    public TokenErrorHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
