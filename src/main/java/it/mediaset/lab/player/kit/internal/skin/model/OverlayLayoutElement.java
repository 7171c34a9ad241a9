/*
 * Describes a container with a size, default spacing, padding and an alwaysVisible flag. Its child
 * list is set only after construction, apart from the shared fields passed to PlayerElementBase.
 */
package it.mediaset.lab.player.kit.internal.skin.model;

import java.util.List;

/**
 * Container element of the skin parsed from JSON whose children are stacked on top of each other;
 * overlayElements is filled by the parser from the "elements" array.
 */
public class OverlayLayoutElement extends PlayerElementBase {
    public final PlayerElementIconSize size;
    public final PlayerElementDimension defaultSpacing;
    public final PlayerElementEdgeInsets edgeInsets;
    public final boolean alwaysVisible;
    /**
     * Not final and never set by the constructor, so it stays null until assigned; code that reads
     * it must handle null.
     */
    public List<PlayerElementBase> overlayElements;

    public OverlayLayoutElement(String type, PlayerElementBackground background, PlayerElementIconSize size, PlayerElementDimension defaultSpacing, PlayerElementEdgeInsets edgeInsets, boolean alwaysVisible, Boolean hideOnEndWithNext, Boolean hideOnSliderDrag, Boolean hideOnRestartEnd) {
        super(type, background, hideOnEndWithNext, hideOnSliderDrag, hideOnRestartEnd);
        this.size = size;
        this.defaultSpacing = defaultSpacing;
        this.edgeInsets = edgeInsets;
        // alwaysVisible is a primitive boolean, so unlike the Boolean hide flags it can never be
        // null.
        this.alwaysVisible = alwaysVisible;
    }
}
