/*
 * Immutable pair of a float stroke size and a color string, both stored as parsed.
 */
package it.mediaset.lab.player.kit.internal.skin.model;

/**
 * Border of a skin button parsed from JSON: stroke size in pixels and hex color.
 */
public class BorderElement {
    public final float size;
    public final String color;

    public BorderElement(float size, String color) {
        this.size = size;
        this.color = color;
    }
}
