/*
 * Consumer on a PlayerController chosen by kind. Kind 0 fades the overlay in or out according to a
 * hidden flag. Any other kind passes a list to the skin view as its default live content.
 */
package it.mediaset.lab.player.kit;

import android.view.View;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class PlayerUpdateConsumer implements Consumer<Object> {
    public final int kind;

    public final PlayerController player;

    public PlayerUpdateConsumer(PlayerController player, int kind) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0:
                {
                    Boolean hidden = (Boolean) o;
                    // A null Boolean throws NullPointerException when unboxed here.
                    boolean visible = !hidden;
                    View overlay = player.overlayView;
                    if (overlay != null) {
                        // Animates over 500 ms to alpha 1 when shown and 0 when hidden; only alpha
                        // changes, so the view stays in the layout.
                        overlay.animate().setDuration(500L).alpha(visible ? 1.0F : 0.0F).start();
                    }
                    // Showing the overlay clears overlayPending even when overlayView is null.
                    if (!hidden && player.overlayPending) {
                        player.overlayPending = false;
                    }
                    return;
                }
            default:
                {
                    List list = (List) o;
                    player.mSkinView.setDefaultLiveContentItem(list);
                    return;
                }
        }
    }
}
