/*
 * Reacts to the player's window-focus stream: on each true value it reads the current view mode,
 * mapped through TaggedConsumer(2). When that mode equals 13, it hides the system bars again.
 * False values do nothing.
 */
package player3;

import android.app.Activity;

import analytics.TaggedConsumer;

import app.reactive.NetworkAwareActivity;

import io.reactivex.functions.Consumer;

import it.mediaset.lab.player.kit.PlayerView;

public final class FullscreenListener implements Consumer {

    public final FullscreenHelper fullscreen;
    public final Activity activity;

    public FullscreenListener(FullscreenHelper fullscreenHelper,
                                         NetworkAwareActivity networkAwareActivity) {
        this.fullscreen = fullscreenHelper;
        this.activity = networkAwareActivity;
    }

    @Override
    public final void accept(Object object) {
        Boolean bool = (Boolean) object;
        FullscreenHelper fullscreenHelper = this.fullscreen;
        // getClass is called only to throw NullPointerException early if the helper is null.
        fullscreenHelper.getClass();

        if (bool) {
            PlayerView playerView = fullscreenHelper.player;
            playerView.getClass();

            // blockingGet waits on the calling thread for the first mapped value; if the stream
            // ends without one, firstOrError makes it throw.
            Integer value =
                    (Integer) playerView.viewModeSubject.map(new TaggedConsumer(2)).firstOrError().blockingGet();

            if (value == 13) {
                FullscreenHelper.setImmersive(this.activity, true);
            }
        }
    }
}
