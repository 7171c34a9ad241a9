/*
 * Holds the layout settings of a skin container element, all fixed at construction. The one
 * exception is the child list, which stays null until code assigns it later. The three hide flags
 * are handed unchanged to the base element.
 */
package it.mediaset.lab.player.kit.internal.skin.model;

import java.util.List;

/**
 * Container element of the skin parsed from JSON: its children are laid out in a row or a column
 * ("horizontal", "vertical"); stackElements is filled by the parser from the "elements" array.
 */
public class StackPlayerElement extends PlayerElementBase {
    public final String orientation;
    public final String alignment;
    public final PlayerElementDimension defaultSpacing;
    public final PlayerElementEdgeInsets edgeInsets;
    /**
     * Boxed, so it can be null; code that reads it must allow for a missing index.
     */
    public final Integer elasticElementIndex;
    public final boolean alwaysVisible;
    /**
     * The constructor never sets this and the field is not final, so readers must cope with a null
     * list until it is assigned.
     */
    public List<PlayerElementBase> stackElements;

    public StackPlayerElement(String type, PlayerElementBackground background, String orientation, String alignment, PlayerElementDimension defaultSpacing, PlayerElementEdgeInsets edgeInsets, Integer elasticElementIndex, boolean alwaysVisible, Boolean hideOnEndWithNext, Boolean hideOnSliderDrag, Boolean hideOnRestartEnd) {
        super(type, background, hideOnEndWithNext, hideOnSliderDrag, hideOnRestartEnd);
        this.orientation = orientation;
        this.alignment = alignment;
        this.defaultSpacing = defaultSpacing;
        this.edgeInsets = edgeInsets;
        this.elasticElementIndex = elasticElementIndex;
        this.alwaysVisible = alwaysVisible;
    }
}
