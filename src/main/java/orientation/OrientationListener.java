/*
 * Adapter interface: its default onOrientation forwards the value unchanged to
 * onOrientationChanged. Implementers therefore write only onOrientationChanged and can still be
 * registered wherever an OrientationCallback is expected.
 */
package orientation;

import player3.OrientationCallback;

/**
 * A device orientation callback that takes each change under the name onOrientationChanged: the
 * FullscreenHelper's orientation listener reports 1 for portrait or 2 for landscape, only when the
 * value changes.
 */
public interface OrientationListener extends OrientationCallback {

    void onOrientationChanged(int orientation);

    @Override
    default void onOrientation(int orientation) {
        onOrientationChanged(orientation);
    }
}
