// Stand-in for the Cast framework's CastContext (play-services-cast-framework is not served): the
// one shared context of the process, holding the SessionManager. No device is discovered here.
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.media.MediaRouteSelector;

import cast.CastLogger;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

public class CastContext {
    public static final CastLogger logger = new CastLogger("CastContext", null);
    private static CastContext instance;

    private final Context context;
    private final SessionManager sessionManager = new SessionManager();

    private CastContext(Context context) {
        this.context = context;
    }

    /**
     * Unlike the framework's CastContext, this stub never reads an OptionsProvider from the app
     * manifest, so it succeeds even when none is declared, where the framework fails.
     */
    public static CastContext getSharedInstance(Context context) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        return create(context);
    }

    /** The shared context at once when it exists, else made on the executor. */
    public static Task<CastContext> getSharedInstance(Context context, Executor executor) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        CastContext shared = getSharedInstance();
        if (shared != null) {
            return Tasks.forResult(shared);
        }
        Context applicationContext = context.getApplicationContext();
        return Tasks.call(executor, () -> create(applicationContext));
    }

    private static synchronized CastContext create(Context context) {
        if (instance == null) {
            instance = new CastContext(context.getApplicationContext());
        }
        return instance;
    }

    /** The shared context, or null before getSharedInstance(Context) made it. */
    public static synchronized CastContext getSharedInstance() {
        return instance;
    }

    /** The routes of cast devices, for a route button. */
    public MediaRouteSelector getMergedSelector() {
        // This stub always uses the bare Cast category with no receiver application id, whereas
        // the framework builds its selector from the category of the configured receiver
        // application.
        return new MediaRouteSelector.Builder().addControlCategory("com.google.android.gms.cast.CATEGORY_CAST").build();
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
