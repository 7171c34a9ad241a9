package it.mediaset.lab.player.kit;

/**
 * A holder of a component's current state. The login kit's shared callback (SwitchingHandler kind
 * 4) clears it on any emission of the stream it follows.
 */
public class StateHolder {
    /** The current state, or null when there is none. */
    public Object current;
}
