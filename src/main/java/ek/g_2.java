/*
 * Ignores the request itself and reads the controller's shared binge flag at call time. Only while
 * bingeController.bingeShown is true does it close the binge with REMOVED_BY_PLAY, so a play with
 * no card shown does nothing.
 */
package ek;

import app.player.controls.BingeState;

import io.reactivex.functions.Consumer;

import it.mediaset.lab.player.kit.PlayerController;

/**
 * The first commit's short name of a kit consumer. Kind 4 (PlayerView, the VOD skin's play
 * requests): a play press while the binge card shows removes the card, as removed by play.
 */
public final class g_2 implements Consumer<Object> {
    public final int kind;
    public final PlayerController controller;

    public g_2(int kind, PlayerController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void accept(Object request) {
        if (controller.vodControl.bingeController.bingeShown) {
            controller.vodControl.closeBinge(BingeState.REMOVED_BY_PLAY);
        }
    }
}
