/*
 * Holds the live skin, the screen size and the xMax argument, stored as position, for use as a
 * SlidingLayer.LayerListener.
 */
package app.player.controls;

import it.mediaset.lab.player.kit.internal.skin.SlidingLayer;
import it.mediaset.lab.player.kit.internal.skin.LiveSkin;

public final class SlidingPanelListener implements SlidingLayer.LayerListener {

    public final LiveSkin skin;
    public final int size;
    public final int position;

    public SlidingPanelListener(LiveSkin playerControls, int screenSize, int xMax) {
        this.skin = playerControls;
        this.size = screenSize;
        this.position = xMax;
    }

}
