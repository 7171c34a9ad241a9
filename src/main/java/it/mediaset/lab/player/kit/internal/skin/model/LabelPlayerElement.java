/*
 * Describes a text label of the player skin: identifier, title, font size (read from the JSON key
 * font-size), color, a line limit and insets, with type, background and hide flags stored by
 * PlayerElementBase.
 */
package it.mediaset.lab.player.kit.internal.skin.model;

import com.google.gson.annotations.SerializedName;

public class LabelPlayerElement extends PlayerElementBase {
    public final String identifier;
    public final String title;
    public final PlayerElementEdgeInsets edgeInsets;
    @SerializedName(value = "font-size")
    public final PlayerElementDimension fontSize;
    public final String color;
    public final int maxLines;

    /**
     * Argument order differs from the field order (fontSize and maxLines come before color,
     * edgeInsets after hideOnEndWithNext), so callers must follow this signature.
     */
    public LabelPlayerElement(String type,
                              PlayerElementBackground background,
                              String identifier,
                              String title,
                              PlayerElementDimension fontSize,
                              int maxLines,
                              String color,
                              boolean hideOnEndWithNext,
                              PlayerElementEdgeInsets edgeInsets,
                              Boolean hideOnSliderDrag,
                              Boolean hideOnRestartEnd) {
        super(type, background, hideOnEndWithNext, hideOnSliderDrag, hideOnRestartEnd);
        this.identifier = identifier;
        this.title = title;
        this.fontSize = fontSize;
        this.color = color;
        this.maxLines = maxLines;
        this.edgeInsets = edgeInsets;
    }
}
