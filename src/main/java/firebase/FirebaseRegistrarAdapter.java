package firebase;

import android.content.Context;

import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import io.reactivex.functions.Consumer;

import it.mediaset.lab.core.player.PlayerService;
import it.mediaset.lab.sdk.internal.auth.AuthManager2;

/**
 * One class serves several roles chosen by kind; the same value selects both the error branch in
 * accept and the registrar used by create.
 */
public final class FirebaseRegistrarAdapter implements Consumer, ComponentFactory {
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
                int logLevel = AuthManager2.IDLE_STATE;
            } else {
                int requestCode = PlayerService.DEFAULT_REQUEST_CODE;
            }
        }
    }

    @Override
    public Object create(ComponentContainer valueSource) {
        // Kind 0 builds the data transport factory; every other kind goes to
        // FirebaseSessionsRegistrar.
        if (kind == 0) {
            TransportRuntime.initialize(valueSource.get(Context.class));
            return TransportRuntime.getInstance().newFactory(CCTDestination.LEGACY_INSTANCE);
        } else {
            return FirebaseSessionsRegistrar.d(valueSource);
        }
    }
}
