/*
 * Adds an identifier, a size and stroke settings to the shared element fields, which pass to
 * PlayerElementBase together with the three hide flags.
 */
package it.mediaset.lab.player.kit.internal.skin.model;

/**
 * Circular progress of the skin parsed from JSON: size in dp, stroke width and color.
 */
public class CircularProgressElement extends PlayerElementBase {
    public final String identifier;
    public final PlayerElementIconSize size;
    public final float strokeWidth;
    public final String strokeColor;

    public CircularProgressElement(String type, PlayerElementBackground background, String identifier, PlayerElementIconSize size, float strokeWidth, String strokeColor, Boolean hideOnEndWithNext, Boolean hideOnSliderDrag, Boolean hideOnRestartEnd) {
        // The hide flags are Boolean, so each may be null, while strokeWidth is a primitive float
        // and never null.
        super(type, background, hideOnEndWithNext, hideOnSliderDrag, hideOnRestartEnd);
        this.identifier = identifier;
        this.size = size;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
    }
}
