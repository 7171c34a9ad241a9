/*
 * Two primitive ints, so an absent side can only be recognised by its value, 0.
 */
package it.mediaset.lab.player.kit.internal.skin.model;

/**
 * Icon size of a skin element parsed from JSON, in dp; a side of 0 means unset.
 */
public class PlayerElementIconSize {
    public final int width;
    public final int height;

    public PlayerElementIconSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
