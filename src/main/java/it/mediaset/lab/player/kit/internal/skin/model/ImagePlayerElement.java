/*
 * Adds an identifier, an optional icon size and an array of icon strings to the shared element
 * fields passed to PlayerElementBase.
 */
package it.mediaset.lab.player.kit.internal.skin.model;

/**
 * Image element of the skin parsed from JSON: SVG icons, one shown at a time, drawn at iconSize (dp)
 * when given.
 */
public class ImagePlayerElement extends PlayerElementBase {
    public final String identifier;
    public final PlayerElementIconSize iconSize;
    public final String[] icons;

    public ImagePlayerElement(String type, PlayerElementBackground background, String identifier, PlayerElementIconSize iconSize, String[] icons, Boolean hideOnEndWithNext, Boolean hideOnSliderDrag, Boolean hideOnRestartEnd) {
        super(type, background, hideOnEndWithNext, hideOnSliderDrag, hideOnRestartEnd);
        this.identifier = identifier;
        this.iconSize = iconSize;
        // The array is kept by reference, so later changes the caller makes to it show through
        // this field, and it may be null.
        this.icons = icons;
    }
}
