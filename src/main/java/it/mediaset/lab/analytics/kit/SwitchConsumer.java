/*
 * Four RxJava consumer callbacks selected by the constructor index. 0 reads a tracker's name and
 * the error's string form without keeping either, 1 hands an id token to the login kit, 2 stores
 * the incoming string as a playback event builder's label, and any other value reports a player
 * error.
 */
package it.mediaset.lab.analytics.kit;

import app.playback.PlaybackEvent;
import io.reactivex.functions.Consumer;
import it.mediaset.lab.login.kit.RTILabLoginKit;
import it.mediaset.lab.login.kit.model.RTILabIdToken;
import it.mediaset.lab.player.kit.PlayerException;
import it.mediaset.lab.player.kit.PlayerView;

import java.util.Objects;

public final class SwitchConsumer implements Consumer<Object> {
    public final int switching_field;
    public final Object switch_on;

    public SwitchConsumer(int i, Object obj) {
        this.switching_field = i;
        this.switch_on = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.switching_field) {
            case 0:
                AnalyticsTracker analyticsTracker = (AnalyticsTracker) this.switch_on;
                Throwable th = (Throwable) obj;
                analyticsTracker.getTrackerName();
                Objects.toString(th);
                return;
            case 1:
                RTILabLoginKit.handleIdToken((RTILabLoginKit) this.switch_on, (RTILabIdToken) obj);
                return;
            case 2:
                PlaybackEvent.PlaybackEventBuilder playbackEventBuilder = (PlaybackEvent.PlaybackEventBuilder) this.switch_on;
                playbackEventBuilder.label = (String) obj;
                return;
            default:
                PlayerView playerView = (PlayerView) this.switch_on;
                Throwable th2 = (Throwable) obj;
                // The error is posted as state and an update is posted before it is emitted; a
                // throwable that is not already a PlayerException is wrapped with code 9, the
                // cause, true and the current position.
                playerView.postErrorState(th2, 2);
                playerView.postUpdate(1);
                playerView.emitError(th2 instanceof PlayerException ? (PlayerException) th2 : new PlayerException(9, th2, true, Long.valueOf(playerView.playerHolder.getCurrentPosition())));
                return;
        }
    }
}
