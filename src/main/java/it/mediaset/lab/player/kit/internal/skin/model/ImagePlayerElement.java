package it.mediaset.lab.player.kit.internal.skin.model;

/**
 * Image element of the skin parsed from JSON, drawn at iconSize (dp) when given.
 */
public class ImagePlayerElement extends PlayerElementBase {
    public final String identifier;
    public final PlayerElementIconSize iconSize;

    public ImagePlayerElement(String type, PlayerElementBackground background, String identifier, PlayerElementIconSize iconSize, Boolean hideOnEndWithNext, Boolean hideOnSliderDrag, Boolean hideOnRestartEnd) {
        super(type, background, hideOnEndWithNext, hideOnSliderDrag, hideOnRestartEnd);
        this.identifier = identifier;
        this.iconSize = iconSize;
    }
}
