/*
 * Four boxed Floats for the sides, so a side left out stays null and differs from an explicit 0;
 * readers must check for null before unboxing.
 */
package it.mediaset.lab.player.kit.internal.skin.model;

/**
 * Padding of a skin element parsed from JSON, each side in dp; a missing side is null.
 */
public class PlayerElementEdgeInsets {
    public final Float left;
    public final Float top;
    public final Float right;
    public final Float bottom;

    public PlayerElementEdgeInsets(Float left, Float top, Float right, Float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
