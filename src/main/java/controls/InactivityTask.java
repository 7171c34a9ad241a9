/*
 * A Runnable that creates the controls' inactivity view when none exists and asks the controls to
 * show it.
 */
package controls;

import app.player.controls.PlayerControlsView;
import app.player.controls.PlayerSettings;

/**
 * Shows the inactivity prompt of a player's controls once the inactivity threshold is reached
 * (app.reactive.TaggedConsumer kind 7 builds it; PlayerControlsView.startTimer posts it): the
 * prompt view is built and shown, and showing it starts its countdown. A prompt still up is not
 * shown twice.
 */
public final class InactivityTask implements Runnable {
    public final PlayerControlsView controls;

    public InactivityTask(PlayerControlsView controls) {
        this.controls = controls;
    }

    @Override
    public void run() {
        if (controls.inactivityView != null) {
            return;
        }
        // The view is stored before showInactivityView runs, so that method finds it. Later runs
        // return early until inactivityView is set back to null.
        controls.inactivityView = new PlayerSettings(controls.getContext());
        controls.showInactivityView();
    }
}
