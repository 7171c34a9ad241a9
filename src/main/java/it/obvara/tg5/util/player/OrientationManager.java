/*
 * Reduces rotation degrees from OrientationEventListener to Configuration portrait or landscape
 * and calls the listener only when that value changes. Angles within 20 degrees of 90 or 270 count
 * as landscape, and angles within 20 of 0 or 180 count as portrait. Any angle in between keeps the
 * last value, so wobbling near a diagonal reports nothing.
 */
package it.obvara.tg5.util.player;

import android.content.Context;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

public class OrientationManager extends OrientationEventListener {

    private OnOrientationListener listener;
    /**
     * Starting as portrait means a first reading in a portrait band is not reported.
     */
    private int screenOrientation = Configuration.ORIENTATION_PORTRAIT;

    public OrientationManager(final Context context,
                              final int rate,
                              final OnOrientationListener listener) {
        super(context, rate);
        this.listener = listener;
    }

    @Override
    public void onOrientationChanged(final int rotation) {
        if (rotation == ORIENTATION_UNKNOWN)
            return;

        // For example, rotation 45 falls in no band, so the stored orientation is kept and the
        // listener is not called.
        int newOrientation = screenOrientation;

        if ((rotation >= 70 && rotation <= 110) ||
                (rotation >= 250 && rotation <= 290)) {
            newOrientation = Configuration.ORIENTATION_LANDSCAPE;

        } else if ((rotation >= 160 && rotation <= 200) ||
                (rotation >= 340 && rotation <= 359) ||
                (rotation >= 0 && rotation <= 20)) {
            newOrientation = Configuration.ORIENTATION_PORTRAIT;
        }

        if (newOrientation != screenOrientation) {
            screenOrientation = newOrientation;
            if (listener != null) {
                listener.onOrientationChanged(screenOrientation);
            }
        }
    }
}
