/*
 * Passes each Boolean it receives to the player controller's download control as the connected
 * state.
 */
package handlers;

import io.reactivex.functions.Consumer;

import it.mediaset.lab.player.kit.PlayerController;

/**
 * Kind 4: tells the download skin of the player controller whether the network is connected
 * (a downloaded media offers close instead of collapse and fullscreen while offline).
 */
public final class UiConsumer implements Consumer<Object> {
    public final int kind;
    public final PlayerController controller;

    public UiConsumer(int kind, PlayerController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void accept(Object connected) {
        // A value that is not a Boolean throws ClassCastException; the controller's download
        // control must exist by the time an event arrives.
        controller.downloadControl.setConnected((Boolean) connected);
    }
}
