/*
 * Attaches Cast route selection to a MediaRouteButton on the main thread. It asks for the shared
 * CastContext, copies that context's merged route selector onto the button when both exist, and
 * then records the button in a static list of weak references guarded by a lock. If the
 * CastContext cannot be loaded, the failure is logged as a warning and the button is still
 * recorded, keeping whatever selector it already had.
 */
package app.cast.ui;

import android.content.Context;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteSelector;

import cast.CastLogger;
import com.google.android.gms.internal.cast.b4_2;
import com.google.android.gms.internal.cast.u2_2;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.common.internal.Preconditions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class CastButtonFactory {
    /**
     * Weak references let recorded buttons be garbage collected along with their views; this class
     * only appends to the list, so cleared references stay in it.
     */
    public static final ArrayList buttonRefs;
    public static final Object lock;

    static {
        new CastLogger("CastButtonFactory", null);
        new ArrayList();
        buttonRefs = new ArrayList();
        lock = new Object();
    }

    public static void setupMediaRouteButton(Context context, MediaRouteButton mediaRouteButton) {
        MediaRouteSelector selector;
        // Throws IllegalStateException off the main thread before the null check, so a null button
        // is rejected too when called from another thread.
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (mediaRouteButton != null) {
            CastContext castContextHolder = null;
            Preconditions.checkMainThread("Must be called from the main thread.");
            CastLogger logger = CastContext.logger;
            Preconditions.checkMainThread("Must be called from the main thread.");
            try {
                // A RuntimeException here, such as a Play services module failing to load, is
                // caught and logged, leaving the holder null so the selector step below is
                // skipped.
                castContextHolder = CastContext.getSharedInstance(context);
            } catch (RuntimeException e) {
                logger.warn("Failed to load module from Google Play services. Cast will not work properly. Might due to outdated Google Play services. Ignoring this failure silently.", new Object[]{e});
            }
            if (castContextHolder != null) {
                selector = castContextHolder.getMergedSelector();
                if (selector != null) {
                    mediaRouteButton.setRouteSelector(selector);
                }
            }
            // The list is static and shared by all callers, so each addition is serialized on
            // lock.
            synchronized (lock) {
                buttonRefs.add(new WeakReference(mediaRouteButton));
            }
        }
        // Reached even when the button is null, after any recording above.
        b4_2.a(u2_2.CAST_DEFAULT_MEDIA_ROUTER_DIALOG);
    }
}
