/*
 * Receives DeviceOrientationListener's new orientation code, 1 or 2, on each change.
 */
package player3;

public interface OrientationCallback {

    void onOrientation(int orientation);
}
