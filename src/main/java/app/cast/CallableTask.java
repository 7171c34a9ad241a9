package app.cast;

import android.content.Context;

import castframework.CastContextHolder;

import io.reactivex.internal.operators.single.n_2;
import io.reactivex.internal.operators.single.x_2;

import it.mediaset.lab.sdk.SdkConstants;
import it.mediaset.lab.sdk.internal.auth.AuthManager2;
import it.mediaset.lab.sdk.internal.auth.AuthSession;
import it.mediaset.lab.sdk.internal.auth.TokenValidationMapper;

import java.util.concurrent.Callable;

/**
 * Runs one of three jobs chosen by kind; payload must be of the type that job casts it to, or the
 * cast throws.
 */
public final class CallableTask implements Callable {
    public final int kind;
    public final Object payload;

    public CallableTask(final int kind, final Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                CastPlayerController owner = (CastPlayerController) this.payload;
                CastContextHolder manager = owner.sharedSessionManager;
                // Kind 0 ends the current cast session, passing true, and returns a completed
                // completable.
                manager.getSessionManager().endCurrentSession(true);
                return io.reactivex.internal.operators.completable.e_2.a;
            }
            case 1: {
                Context context = (Context) this.payload;
                // Kind 1 resolves the SDK config from a Context payload.
                return SdkConstants.resolveConfig(context);
            }
            // Any kind other than 0 or 1 is treated as an auth session.
            default: {
                AuthSession session = (AuthSession) this.payload;
                AuthManager2 manager = session.renewer;
                // Takes the first logged-in value, defaulting to false, and maps it through token
                // validation.
                x_2 single = manager.loggedIn.firstOrError().k(Boolean.FALSE);
                TokenValidationMapper mapper = new TokenValidationMapper(manager);
                n_2 mapped = new n_2<>(single, mapper);
                return mapped;
            }
        }
    }
}
