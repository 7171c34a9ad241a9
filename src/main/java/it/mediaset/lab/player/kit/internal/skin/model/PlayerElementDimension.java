/*
 * Three boxed Floats, so each unit can be absent (null) rather than 0; the values are stored
 * unchecked.
 */
package it.mediaset.lab.player.kit.internal.skin.model;

/**
 * A size parsed from JSON in one of three units; the first one set among dp, px and pt is used.
 */
public class PlayerElementDimension {
    public final Float dp;
    public final Float px;
    public final Float pt;

    public PlayerElementDimension(Float dp, Float px, Float pt) {
        this.dp = dp;
        this.px = px;
        this.pt = pt;
    }
}
