/*
 * Adds an identifier and a color string to the shared fields passed to PlayerElementBase.
 */
package it.mediaset.lab.player.kit.internal.skin.model;

/**
 * Loading spinner of the skin parsed from JSON, tinted with color.
 */
public class LoaderPlayerElement extends PlayerElementBase {
    public final String identifier;
    public final String color;

    public LoaderPlayerElement(String type, PlayerElementBackground background, String identifier, String color, Boolean hideOnEndWithNext, Boolean hideOnSliderDrag, Boolean hideOnRestartEnd) {
        super(type, background, hideOnEndWithNext, hideOnSliderDrag, hideOnRestartEnd);
        this.identifier = identifier;
        this.color = color;
    }
}
