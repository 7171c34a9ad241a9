/*
 * A one-method callback contract that carries no state.
 */
package listener;

/**
 * Follows the video player of a screen; reset puts it back to its inline state.
 */
public interface PlayerListener {
    void reset();
}
