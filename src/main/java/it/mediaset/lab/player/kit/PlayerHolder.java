package it.mediaset.lab.player.kit;

import android.app.Activity;

import androidx.media3.datasource.DataSource;

import engine.PlaybackEngine;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import it.mediaset.lab.sdk.AuthResponse;
import okhttp3.OkHttpClient;

/**
 * Holds the player view's playback engine. The preferred audio and text languages and the surface's
 * resize mode follow the given streams. pauseText is taken in the player view's argument order and
 * is not used by the holder.
 */
public final class PlayerHolder {
    public final PlaybackEngine controller;
    public final CompositeDisposable subscriptions = new CompositeDisposable();

    public PlayerHolder(Activity activity, OkHttpClient client, String pauseText, DataSource.Factory cacheFactory,
            BehaviorSubject<AuthResponse<String>> preferredAudio, BehaviorSubject<AuthResponse<String>> preferredText,
            Observable<Integer> resizeModes, Integer maxVideoHeight, Integer minRebufferMs, Integer minBufferMs) {
        this.controller = new PlaybackEngine(activity, client, cacheFactory, maxVideoHeight, minRebufferMs, minBufferMs);
        PlaybackEngine engine = controller;
        subscriptions.add(preferredAudio.distinctUntilChanged()
                .subscribe(language -> engine.setPreferredAudioLanguage(language.isPresent() ? language.get() : null)));
        subscriptions.add(preferredText.distinctUntilChanged()
                .subscribe(language -> engine.setPreferredTextLanguage(language.isPresent() ? language.get() : null)));
        subscriptions.add(resizeModes.distinctUntilChanged().subscribe(engine.playerView::setResizeMode));
    }

    public long getCurrentPosition() {
        return controller.player.getCurrentPosition();
    }

    public boolean getPlayWhenReady() {
        return controller.player.getPlayWhenReady();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        controller.player.setPlayWhenReady(playWhenReady);
    }

    public boolean isPlaying() {
        return controller.player.isPlaying();
    }
}
