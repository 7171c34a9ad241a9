/*
 * A Consumer whose accept, in each of its three caseIndex branches, reads one static constant of
 * another class and returns without a further step.
 */
package it.mediaset.lab.player.kit;

import app.player.controls.PlayerControlsView;
import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer implements Consumer {

    public final int caseIndex;

    public ErrorLogConsumer(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.caseIndex) {
            case 0:
                int managerDefault = ContinueWatchManager.DEFAULT_VALUE;
                return;
            case 1:
                // Case 1 casts the value to Throwable, so a value of any other type throws
                // ClassCastException here.
                Throwable th = (Throwable) obj;
                int controllerState = PlayerController.INITIAL_STATE;
                return;
            default:
                Object controlsValue = PlayerControlsView.NO_VALUE;
                return;
        }
    }
}
