/*
 * Describes a button of the player skin: identifier, action string, title, font size, icons and
 * their size, label placement, border, insets and color. The JSON keys border and font-size map
 * onto borderElement and fontSize through SerializedName, while type, background and the three
 * shared hide flags are kept by PlayerElementBase.
 */
package it.mediaset.lab.player.kit.internal.skin.model;

import com.google.gson.annotations.SerializedName;

public class ButtonPlayerElement extends PlayerElementBase {
    public final PlayerElementEdgeInsets edgeInsets;
    public final String identifier;
    public final String action;
    public final String color;
    public final Label label;
    @SerializedName(value = "border")
    public final BorderElement borderElement;
    public final String[] icons;
    public final boolean hideOnLoading;
    public final PlayerElementIconSize iconSize;
    public final String title;
    @SerializedName(value = "font-size")
    public final PlayerElementDimension fontSize;

    /**
     * Positional order differs from the field order and from LabelPlayerElement's constructor.
     * hideOnLoading is a primitive kept here, while hideOnEndWithNext, hideOnSliderDrag and
     * hideOnRestartEnd are passed up for the base to store.
     */
    public ButtonPlayerElement(String type,
                               PlayerElementBackground background,
                               String identifier,
                               String action,
                               String title,
                               PlayerElementDimension fontSize,
                               Label label,
                               boolean hideOnLoading,
                               boolean hideOnEndWithNext,
                               PlayerElementIconSize iconSize,
                               String[] icons,
                               BorderElement borderElement,
                               PlayerElementEdgeInsets edgeInsets,
                               String color,
                               Boolean hideOnSliderDrag,
                               Boolean hideOnRestartEnd) {
        super(type, background, hideOnEndWithNext, hideOnSliderDrag, hideOnRestartEnd);
        this.identifier = identifier;
        this.action = action;
        this.title = title;
        this.fontSize = fontSize;
        this.label = label;
        this.hideOnLoading = hideOnLoading;
        this.iconSize = iconSize;
        this.icons = icons;
        this.borderElement = borderElement;
        this.edgeInsets = edgeInsets;
        this.color = color;
    }

    /**
     * Non-static inner class, so each Label needs an enclosing ButtonPlayerElement instance; it
     * holds where the label sits and its spacing.
     */
    public class Label {
        public final String position;
        public final PlayerElementDimension spacing;

        public Label(String position, PlayerElementDimension spacing) {

            this.position = position;
            this.spacing = spacing;
        }
    }
}
