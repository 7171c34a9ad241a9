package firebase;

import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import io.reactivex.functions.Consumer;

import it.mediaset.lab.core.player.PlayerService;
import it.mediaset.lab.sdk.internal.auth.AuthManager2;

import re.d_2;
import re.u_2;

/**
 * One class serves several roles chosen by kind; the same value selects both the error branch in
 * accept and the registrar used by d.
 */
public final class FirebaseRegistrarAdapter implements Consumer, d_2 {
    public final int kind;

    public FirebaseRegistrarAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object obj) {
        // Errors are swallowed; only the static state of the owning component is touched.
        Throwable throwable = (Throwable) obj;
        if (kind != 0) {
            if (kind != 1) {
                int logLevel = AuthManager2.LOG_LEVEL;
            } else {
                int requestCode = PlayerService.DEFAULT_REQUEST_CODE;
            }
        }
    }

    @Override
    public Object d(u_2 valueSource) {
        // Kind 0 builds through TransportRegistrar; every other kind goes to
        // FirebaseSessionsRegistrar.
        if (kind == 0) {
            return TransportRegistrar.c(valueSource);
        } else {
            return FirebaseSessionsRegistrar.d(valueSource);
        }
    }
}
