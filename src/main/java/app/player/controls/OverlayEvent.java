/*
 * Four overlay events: shown, play clicked, close clicked, removed.
 */
package app.player.controls;

public enum OverlayEvent {

    SHOW,
    PLAY_CLICK,
    CLOSE_CLICK,
    REMOVE
}
