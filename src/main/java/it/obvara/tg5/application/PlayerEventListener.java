package it.obvara.tg5.application;

import android.widget.Toast;

import d3.s0_2;
import d3.w0_2;

/**
 * Turns player callbacks into the action strings that App publishes.
 */
public final class PlayerEventListener implements w0_2.c_2 {
    public final PlayerInitTask task;

    public PlayerEventListener(PlayerInitTask task) {
        this.task = task;
    }

    @Override
    public final void p(s0_2 error) {
        task.app.actionSubject.onNext("tg5.live.action_error");
    }

    @Override
    public final void u0(boolean isPlaying) {
        if (isPlaying) {
            task.app.actionSubject.onNext("tg5.live.action_play");
            // The toast is shown only on the first start after a release.
            if (task.app.firstPlay) {
                Toast.makeText(
                        task.app.getApplicationContext(),
                        "TG5 diretta audio",
                        Toast.LENGTH_SHORT
                ).show();
            }
            task.app.firstPlay = false;
        } else {
            task.app.actionSubject.onNext("tg5.live.action_pause");
        }
    }
}
