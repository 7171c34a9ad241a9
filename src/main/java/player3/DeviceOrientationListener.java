/*
 * Turns raw device angles into a two-value orientation code, 1 for portrait and 2 for landscape,
 * and tells an OrientationCallback only when the code changes. The code starts at 1. Angles
 * outside the bands keep the current value, so small tilts between bands never flip it.
 */
package player3;

import android.view.OrientationEventListener;

import app.reactive.NetworkAwareActivity;

public final class DeviceOrientationListener extends OrientationEventListener {

    public int currentOrientation;
    public final OrientationCallback listener;

    public DeviceOrientationListener(NetworkAwareActivity networkAwareActivity,
                              OrientationCallback orientationCallback) {
        super(networkAwareActivity, 3);
        this.currentOrientation = 1;
        this.listener = orientationCallback;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        // -1 is what OrientationEventListener reports when the angle cannot be known, so it must
        // leave the state alone.
        if (orientation == -1) {
            return;
        }

        // Angles near 90 or 270 degrees mean landscape (2), near 0 or 180 portrait (1);
        // anything in between keeps the last orientation.
        int integer;
        // Examples: 95 falls in 70–110 and gives 2; 185 gives 1; 30 matches no band and keeps the
        // current value.
        int newOrientation = this.currentOrientation;

        if ((70 <= orientation && 110 >= orientation) ||
                (250 <= orientation && 290 >= orientation)) {
            integer = 2;
        } else if (!(160 <= orientation && 200 >= orientation)) {

            if (340 <= orientation && 359 >= orientation || orientation >= 0
                    && orientation <= 20) {

                integer = 1;
            } else {
                integer = newOrientation;
            }
        } else {
            integer = 1;
        }

        // Repeated readings in the same band send no callback; a null listener still lets the
        // state update.
        if (integer != newOrientation) {
            this.currentOrientation = integer;
            OrientationCallback orientationCallback = this.listener;
            if (orientationCallback != null) {
                orientationCallback.onOrientation(integer);
            }
        }
    }
}
