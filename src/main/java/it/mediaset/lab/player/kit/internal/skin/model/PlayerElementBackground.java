/*
 * Immutable holder for a background's color, gradient position and corner radius. cornerRadius is
 * a primitive float, so it has no null case, while the two strings may be null.
 */
package it.mediaset.lab.player.kit.internal.skin.model;

/**
 * Background of a skin element parsed from JSON: a hex color, an optional gradient position
 * ("top", "bottom", "leading", "trailing", "center") and a corner radius.
 */
public class PlayerElementBackground {
    public final String color;
    public final String gradientPosition;
    public final float cornerRadius;

    public PlayerElementBackground(String color, String gradientPosition, float cornerRadius) {
        this.color = color;
        this.gradientPosition = gradientPosition;
        this.cornerRadius = cornerRadius;
    }
}
