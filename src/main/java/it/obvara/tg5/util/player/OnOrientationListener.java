/*
 * Receives each change of coarse orientation, as a Configuration value, from OrientationManager.
 */
package it.obvara.tg5.util.player;

public interface OnOrientationListener {
    void onOrientationChanged(int orientation);
}
