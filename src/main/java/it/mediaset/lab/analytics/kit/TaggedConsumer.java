/*
 * Consumes one value according to kind. Kind 0 stores a device id on an AnalyticsTracker. Kind 1
 * receives a PlaybackError for a PlayerService. Every other kind records the first element of a
 * Pair as a CastPlayerController's last update time.
 */
package it.mediaset.lab.analytics.kit;

import android.util.Pair;

import app.cast.CastPlayerController;

import drm.license.PlaybackError;

import io.reactivex.functions.Consumer;

import it.mediaset.lab.core.player.PlayerService;

public final class TaggedConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public TaggedConsumer(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            // Caches the loaded device id on the tracker, replacing any earlier one.
            case 0:
                ((AnalyticsTracker) this.target).deviceId = (String) obj;
                return;
            case 1:
                PlayerService playerService = (PlayerService) this.target;
                PlaybackError playbackError = (PlaybackError) obj;
                int i = PlayerService.DEFAULT_REQUEST_CODE;
                playerService.getClass();
                throw null;
            default:
                CastPlayerController castPlayerController = (CastPlayerController) this.target;
                Pair pair = (Pair) obj;
                castPlayerController.getClass();
                // Only pair.first is read; pair.second is ignored. A first element that is not a
                // Long throws ClassCastException.
                castPlayerController.lastUpdateTime = (Long) pair.first;
                return;
        }
    }
}
