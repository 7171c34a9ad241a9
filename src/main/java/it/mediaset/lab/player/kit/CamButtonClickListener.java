/*
 * Click handler that hides a camera button and starts playback of the stored request.
 */
package it.mediaset.lab.player.kit;

import android.view.View;
import android.widget.ImageButton;

public final class CamButtonClickListener implements View.OnClickListener {
    public final PlayerView player;
    public final ImageButton button;
    public final PlaybackRequest item;

    public CamButtonClickListener(final PlayerView pv, final ImageButton ib, final PlaybackRequest request) {
        this.player = pv;
        this.button = ib;
        this.item = request;
    }

    @Override
    public final void onClick(final View view) {
        final PlayerView pv = this.player;
        // 8 is View.GONE, so the button disappears before playback starts.
        this.button.setVisibility(8);
        // Errors first reach StopOrErrorConsumer kind 1, then ErrorLogger kind 0 consumes them, so
        // the subscription has an error handler and does not raise an unhandled error.
        pv.startPlayback(this.item, true).doOnError(new StopOrErrorConsumer(pv, 1))
                .subscribe(io.reactivex.internal.functions.Functions.EMPTY_ACTION, new ErrorLogger(0));
    }
}
