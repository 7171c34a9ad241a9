/*
 * Calls closeBinge with null on the VOD skin view for every overlay event it receives.
 */
package handlers;

import app.player.controls.OverlayEvent;
import io.reactivex.functions.Consumer;
import it.mediaset.lab.player.kit.internal.skin.VodSkinView;

/**
 * Reacts to the binge overlay's events on the skin (kind 4): once the overlay is removed the skin
 * closes the binge without publishing a state, which cancels its timer and ends this
 * subscription.
 */
public final class SkinEventConsumer implements Consumer<OverlayEvent> {
    public final int kind;
    public final VodSkinView skinView;

    public SkinEventConsumer(int kind, VodSkinView skinView) {
        this.kind = kind;
        this.skinView = skinView;
    }

    @Override
    public void accept(OverlayEvent event) {
        // The event is not inspected; null is passed as closeBinge's argument, so no state is
        // published.
        skinView.closeBinge(null);
    }
}
