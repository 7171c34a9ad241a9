/*
 * Adds an identifier, a track color, a thumb color, thumb icons and an icon size to the shared
 * fields passed to PlayerElementBase. Every added value is stored unchecked.
 */
package it.mediaset.lab.player.kit.internal.skin.model;

/**
 * Seek slider of the skin parsed from JSON: track color, and a thumb drawn from icons at iconSize or
 * tinted with thumbColor.
 */
public class SliderPlayerElement extends PlayerElementBase {
    public final String identifier;
    public final String color;
    public final String thumbColor;
    public final String[] icons;
    public final PlayerElementIconSize iconSize;

    public SliderPlayerElement(String type, PlayerElementBackground background, String identifier, String color, String thumbColor, String[] icons, PlayerElementIconSize iconSize, Boolean hideOnEndWithNext, Boolean hideOnSliderDrag, Boolean hideOnRestartEnd) {
        super(type, background, hideOnEndWithNext, hideOnSliderDrag, hideOnRestartEnd);
        this.identifier = identifier;
        this.color = color;
        this.thumbColor = thumbColor;
        // The icons array is kept by reference, not copied, and both it and iconSize may be null.
        this.icons = icons;
        this.iconSize = iconSize;
    }
}
