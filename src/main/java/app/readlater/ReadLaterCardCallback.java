/*
 * Two calls a dragged card answers: one marks it, the other resets its background.
 */
package app.readlater;

/**
 * A read-later card that shows when the user is dragging it.
 */
public interface ReadLaterCardCallback {

    void highlight();

    void clearBackground();
}
