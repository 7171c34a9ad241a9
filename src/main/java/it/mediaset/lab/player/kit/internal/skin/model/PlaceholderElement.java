/*
 * Adds an identifier and a size to the shared fields passed to PlayerElementBase.
 */
package it.mediaset.lab.player.kit.internal.skin.model;

/**
 * Empty space of the skin parsed from JSON, of the given size in pixels.
 */
public class PlaceholderElement extends PlayerElementBase {
    public final String identifier;
    /**
     * size may be null.
     */
    public final PlayerElementIconSize size;

    public PlaceholderElement(String type, PlayerElementBackground background, String identifier, PlayerElementIconSize size, Boolean hideOnEndWithNext, Boolean hideOnSliderDrag, Boolean hideOnRestartEnd) {
        super(type, background, hideOnEndWithNext, hideOnSliderDrag, hideOnRestartEnd);
        this.identifier = identifier;
        this.size = size;
    }
}
