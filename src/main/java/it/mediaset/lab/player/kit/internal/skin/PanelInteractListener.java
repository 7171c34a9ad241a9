/*
 * Holds the owning skin and the interaction distance, panel width minus offset, given when the
 * panel is built.
 */
package it.mediaset.lab.player.kit.internal.skin;

public final class PanelInteractListener implements SlidingLayer.OnInteractListener {
    public final LiveSkin owner;
    public final int offset;

    public PanelInteractListener(LiveSkin owner, int offset) {
        this.owner = owner;
        this.offset = offset;
    }
}
