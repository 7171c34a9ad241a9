/*
 * Action 0 reads its value as an Integer code and sends a pair of tracker events; the other action
 * ignores its value. The mute toggle checks each target against its own current state, so ads, the
 * local player and the cast session stay out of step if they differed beforehand. Ad and cast
 * steps are skipped when their objects are missing. The player holder, its controller and the
 * ExoPlayer must be non-null.
 */
package it.mediaset.lab.player.kit;

import app.cast.CastPlayerController;
import app.cast.RemoteMediaController;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;
import player.PlayerHost;
import tracking.PlayerEventTracker;
import tv.freewheel.ad.interfaces.IAdContext;

/**
 * Action 0 reports fullscreen changes to the event tracker; any other action toggles
 * the mute state of ads, the local player and the cast session.
 */
public final class PlayerControlConsumer implements Consumer<Object> {

    public final PlayerView player;

    public final int action;

    public PlayerControlConsumer(PlayerView player, int action) {
        this.action = action;
        this.player = player;
    }

    @Override
    public void accept(Object value) {
        switch(this.action) {
            case 0:
                // Only code 13 counts as entering fullscreen; every other code is reported as an
                // exit. A non-Integer value fails the cast.
                boolean fullScreenEvent = ((Integer)value).intValue() == 13 ? true : false;
                PlayerEventTracker tracker = player.trackingSession.eventTracker;
                // Without a tracker the event is dropped.
                if (tracker != null) {
                    if (fullScreenEvent) {
                        tracker.trackEvent("fullscreen");
                        // Each event is both tracked and notified, in that order.
                        tracker.notifyEvent("fullscreen");
                    } else {
                        tracker.trackEvent("exitFullscreen");
                        tracker.notifyEvent("exitFullscreen");
                    }
                }
                return;
            default:
                FreeWheelAdManager adManager = player.adManager;
                if (adManager != null) {
                    IAdContext adContext = adManager.adContext;
                    if (adContext != null) {
                        float adVolume = adContext.getAdVolume();
                        BehaviorSubject<Boolean> adMuteSubject;
                        // Only an exact zero counts as muted. Any other volume, such as 0.3, is
                        // treated as unmuted and set to 0.
                        if (adVolume == 0.0F) {
                            // The subject receives false when unmuting and true when muting.
                            adMuteSubject = adManager.playingSubject;
                            adMuteSubject.onNext(false);
                            // The context is read again after onNext, which runs subscribers
                            // synchronously, so one they cleared is not used.
                            adContext = adManager.adContext;
                            if (adContext != null) {
                                adContext.setAdVolume(1.0F);
                            }
                        } else {
                            adMuteSubject = adManager.playingSubject;
                            adMuteSubject.onNext(true);
                            adContext = adManager.adContext;
                            if (adContext != null) {
                                adContext.setAdVolume(0.0F);
                            }
                        }
                    }
                }
                PlayerHost host = player.playerHolder.controller;
                androidx.media3.exoplayer.ExoPlayer exoPlayer = host.exoPlayer;
                float volume = exoPlayer.getVolume();
                BehaviorSubject<Boolean> muteSubject = host.playingSubject;

                // The local player follows the same exact-zero test, independently of the ad
                // result.
                if (volume == 0.0F) {
                    host.exoPlayer.setVolume(1.0F);
                    muteSubject.onNext(false);
                } else {
                    // When muting, the subject is told before the volume changes; when unmuting,
                    // after.
                    muteSubject.onNext(true);
                    host.exoPlayer.setVolume(0.0F);
                }
                CastPlayerController castController = player.castSession;
                if (castController != null) {
                    RemoteMediaController remoteController = castController.remoteListener;
                    RemoteMediaClient client = remoteController.session;
                    // Skipped when there is no session or its media status is null.
                    if (client != null && client.getMediaStatus() != null) {
                        client = remoteController.session;
                        // The cast mute is the inverse of the receiver's reported status, not of
                        // the local volume.
                        boolean mute = !client.getMediaStatus().isMute();
                        client.setStreamMute(mute);
                    }
                }

        }
    }
}
