/*
 * Click handler that pauses live playback. It can first require the activity's verification check,
 * pauses the app's media controller if it is playing, and dispatches the pause action. It then
 * resubscribes the activity to its stream unless the check stopped the click.
 */
package app.reactive;

import android.content.Context;
import android.view.View;

import androidx.media3.session.MediaController;

import it.obvara.tg5.activity.StreamingActivtiy;
import it.obvara.tg5.application.App;

public final class PauseClickListener implements View.OnClickListener {
    public final StreamingActivtiy activity;
    /**
     * Unboxed in onClick, so it must not be null.
     */
    public final Boolean confirmFirst;

    public PauseClickListener(StreamingActivtiy layerType, Boolean boolValue) {
        this.activity = layerType;
        this.confirmFirst = boolValue;
    }

    @Override
    public final void onClick(View view) {
        int i = StreamingActivtiy.DEFAULT_FLAG;
        StreamingActivtiy activity = this.activity;
        activity.getClass();
        // When confirmFirst is true and the check fails, the click does nothing, not even the
        // stream subscription.
        if (this.confirmFirst && !activity.checkVerified(true)) {
            return;
        }
        Context applicationContext = activity.getApplicationContext();
        // Pausing and the pause action need the App instance; subscribeToStream runs either way.
        if (applicationContext instanceof App) {
            it.obvara.tg5.application.App app = (App) applicationContext;
            MediaController playerInstance = app.createPlayer();
            // createPlayer may return null, and a controller that is not playing is left alone.
            if (playerInstance != null && playerInstance.isPlaying()) {
                playerInstance.pause();
            }
            activity.dispatchAction("tg5.live.action_pause");
        }
        activity.subscribeToStream();
    }
}
