/*
 * A Consumer bound to a PlayerController. For caseIndex 0 it emits the current controls as a
 * ControlsEvent of kind 2 and clears them; for any other index it resets the skin view's lifecycle
 * subscription.
 */
package it.mediaset.lab.player.kit;

import app.player.controls.LuminosaView;
import io.reactivex.functions.Consumer;

public final class ResetConsumer implements Consumer {

    public final int caseIndex;
    public final PlayerController target;

    public ResetConsumer(PlayerController playerController, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = playerController;
    }

    @Override
    public final void accept(Object obj) {
        int caseIndex = this.caseIndex;
        PlayerController playerController = this.target;
        switch (caseIndex) {
            case 0:
                LuminosaView controlsInfo = playerController.controls;
                // Same steps as case 0 of AuthStateRunnable; a second call finds controls null and
                // emits nothing.
                if (controlsInfo != null) {
                    playerController.mStateObservable.onNext(new PlayerController.ControlsEvent(2, controlsInfo));
                    playerController.controls = null;
                    return;
                }
                return;
            default:
                playerController.skinView.lifecycleSubscription.reset();
                return;
        }
    }
}
