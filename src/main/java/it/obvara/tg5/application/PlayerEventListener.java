/*
 * Turns the controller's events into action strings on App.actionSubject: error on failure, play
 * or pause as playback changes. On the first play since firstPlay was set, it also shows a short
 * toast.
 */
package it.obvara.tg5.application;

import android.widget.Toast;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

public final class PlayerEventListener implements Player.Listener {
    public final PlayerInitTask task;

    public PlayerEventListener(PlayerInitTask task) {
        this.task = task;
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        task.app.actionSubject.onNext("tg5.live.action_error");
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        if (isPlaying) {
            task.app.actionSubject.onNext("tg5.live.action_play");
            if (task.app.firstPlay) {
                Toast.makeText(
                        task.app.getApplicationContext(),
                        "TG5 diretta audio",
                        Toast.LENGTH_SHORT
                ).show();
            }
            // Cleared on every start, so later plays skip the toast until releasePlayer sets the
            // flag again.
            task.app.firstPlay = false;
        } else {
            task.app.actionSubject.onNext("tg5.live.action_pause");
        }
    }
}
