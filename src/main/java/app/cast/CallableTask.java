/*
 * Runs one of three jobs chosen by kind, with the payload cast to the type that job needs. Kind 0
 * ends the controller's current cast session and returns a completed Completable. Kind 1 returns
 * SdkConstants.resolveConfig for a context. Every other kind returns a Single built from the
 * session's renewer.
 */
package app.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastContext;

import io.reactivex.Single;

import it.mediaset.lab.sdk.SdkConstants;
import it.mediaset.lab.sdk.internal.auth.AuthManager2;
import it.mediaset.lab.sdk.internal.auth.AuthSession;
import it.mediaset.lab.sdk.internal.auth.TokenValidationMapper;

import java.util.concurrent.Callable;

public final class CallableTask implements Callable {
    public final int kind;
    public final Object payload;

    public CallableTask(final int kind, final Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object call() {
        // The payload's runtime type must match kind; a mismatch throws ClassCastException only
        // when call runs, not at construction.
        switch (this.kind) {
            case 0: {
                CastPlayerController owner = (CastPlayerController) this.payload;
                CastContext manager = owner.sharedSessionManager;
                // sharedSessionManager must be non-null here. Passing true to endCurrentSession
                // also asks the Cast framework to stop casting on the receiver.
                manager.getSessionManager().endCurrentSession(true);
                return io.reactivex.Completable.complete();
            }
            case 1: {
                Context context = (Context) this.payload;
                return SdkConstants.resolveConfig(context);
            }
            default: {
                AuthSession session = (AuthSession) this.payload;
                AuthManager2 manager = session.renewer;
                // firstOrError takes the first loggedIn value. Both an empty stream and an error
                // become false, so the mapper always receives a Boolean.
                Single<Boolean> single = manager.loggedIn.firstOrError().onErrorReturnItem(Boolean.FALSE);
                TokenValidationMapper mapper = new TokenValidationMapper(manager);
                Single mapped = single.map(mapper);
                return mapped;
            }
        }
    }
}
