/*
 * Wraps one VideoPlayer and reads position and play-when-ready straight from its ExoPlayer, with
 * several accessors returning the same value under different names. The constructor builds the
 * player first and then derives host and the time transformer from it, so all three fields refer
 * to the same engine. release tears playback down in a fixed order: reset notification, then an
 * optional pause with its own notification, then stop and clearing of the media items.
 */
package it.mediaset.lab.player.kit;

import android.content.Context;

import androidx.media3.datasource.DataSource;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import okhttp3.OkHttpClient;
import player.VideoPlayer;

/**
 * Holds the player view's video player (built from the same arguments) and reads and sets its
 * play state.
 */
public final class PlayerHolder {
    public final VideoPlayer controller;
    /** The same video player, under the name the track and event handlers use. */
    public final player.PlayerHost host;
    /** The window start times of this player's timeline (app.sdk.ActionConsumer kind 4 keeps them). */
    public final app.sdk.MediaTimeDetailTransformer timeTransformer;

    public PlayerHolder(Context context, OkHttpClient httpClient, String source, DataSource.Factory dataSourceFactory,
            BehaviorSubject eventSubject, BehaviorSubject extraEventSubject, Observable visibilityObservable,
            Integer rebufferSeconds, Integer playbackSeconds, Integer backBufferSeconds) {
        this.controller = new VideoPlayer(context, httpClient, source, dataSourceFactory, eventSubject, extraEventSubject,
                visibilityObservable, rebufferSeconds, playbackSeconds, backBufferSeconds);
        this.host = this.controller;
        this.timeTransformer = new app.sdk.MediaTimeDetailTransformer(this.controller);
    }

    public long getCurrentPosition() {
        // Milliseconds as ExoPlayer reports them, read live on each call.
        return controller.exoPlayer.getCurrentPosition();
    }

    /** The same position, under the names other callers use. */
    public long getPosition() {
        return getCurrentPosition();
    }

    public long currentPosition() {
        return getCurrentPosition();
    }

    /** The play-when-ready flag: true while playback runs or waits to run. */
    public boolean isPlaying() {
        return controller.exoPlayer.getPlayWhenReady();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        controller.exoPlayer.setPlayWhenReady(playWhenReady);
    }

    /**
     * Stops playback and drops the media items. The flag goes to the engine's reset subject and,
     * when a player that plays and has not ended (state 4) is paused first, to its pause subject.
     */
    public void release(boolean flag) {
        VideoPlayer player = controller;
        // The reset subject receives the flag on every release, even when nothing was playing.
        player.resetSubject.onNext(flag);
        // State 4 is ExoPlayer's ended state, so a finished or already paused player gets no pause
        // notification. The subject is told before playWhenReady is cleared.
        if (player.exoPlayer.getPlayWhenReady() && player.exoPlayer.getPlaybackState() != 4) {
            player.pausedSubject.onNext(flag);
            player.exoPlayer.setPlayWhenReady(false);
        }
        player.exoPlayer.stop();
        player.exoPlayer.clearMediaItems();
    }
}
