/*
 * Three actions on an overlay: showing, clicking and removing it.
 */
package app.player.controls;

public enum OverlayAction {

    SHOW,
    CLICK,
    REMOVE
}
