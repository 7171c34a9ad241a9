package app.cast.ui;

import android.content.Context;
import android.os.RemoteException;

import androidx.mediarouter.app.MediaRouteButton;

import cast.Logger2;
import com.google.android.gms.internal.cast.b4_2;
import com.google.android.gms.internal.cast.u2_2;
import com.google.android.gms.common.internal.Preconditions;
import routing.RouteSelector;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class CastButtonFactory {
    /**
     * WeakReferences, so registering a button does not keep it alive. Guard every access with
     * lock.
     */
    public static final ArrayList buttonRefs;
    public static final Object lock;

    static {
        new Logger2("CastButtonFactory", null);
        new ArrayList();
        buttonRefs = new ArrayList();
        lock = new Object();
    }

    /**
     * Main thread only. A null button skips setup and registration but still reaches the b4_2 call
     * at the end.
     */
    public static void setupMediaRouteButton(Context context, MediaRouteButton mediaRouteButton) {
        RouteSelector selector;
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (mediaRouteButton != null) {
            CastContextHolder castContextHolder = null;
            Preconditions.checkMainThread("Must be called from the main thread.");
            Logger2 logger = CastContextHolder.logger;
            Preconditions.checkMainThread("Must be called from the main thread.");
            try {
                // A load failure is logged and ignored. The button is then registered without a
                // new selector.
                castContextHolder = CastContextHolder.load(context);
            } catch (RuntimeException e) {
                logger.warn("Failed to load module from Google Play services. Cast will not work properly. Might due to outdated Google Play services. Ignoring this failure silently.", new Object[]{e});
            }
            if (castContextHolder != null) {
                Preconditions.checkMainThread("Must be called from the main thread.");
                try {
                    selector = RouteSelector.fromWrapper(castContextHolder.routeSelectorProvider.getMergedSelectorAsBundle());
                } catch (RemoteException e) {
                    Object[] args = {"getMergedSelectorAsBundle", ICastContext.class.getSimpleName()};
                    logger.error("Unable to call %s on %s.", args);
                    selector = null;
                }
                if (selector != null) {
                    mediaRouteButton.setRouteSelector(selector);
                }
            }
            synchronized (lock) {
                buttonRefs.add(new WeakReference(mediaRouteButton));
            }
        }
        b4_2.a(u2_2.CAST_DEFAULT_MEDIA_ROUTER_DIALOG);
    }
}
