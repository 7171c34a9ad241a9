/*
 * Single-method callback that the swipe handler calls after each removal.
 */
package app.readlater;

/**
 * The read-later screen, told when its list changed so it can redraw its disclaimer.
 */
public interface ReadLaterListener {
    void updateDisclaimer();
}
