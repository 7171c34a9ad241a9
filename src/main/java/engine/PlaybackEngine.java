package engine;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.PlayerView;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The kit's ExoPlayer with its surface and track selector. Player callbacks are relayed through
 * the subjects below; the position is polled once a second on the main thread.
 */
public final class PlaybackEngine implements Player.Listener {
    public final ExoPlayer player;
    public final PlayerView playerView;
    public final DefaultTrackSelector trackSelector;
    /** Playback states (Player.STATE_*), starting with the idle state. */
    public final BehaviorSubject<Integer> stateSubject = BehaviorSubject.createDefault(Player.STATE_IDLE);
    public final BehaviorSubject<Boolean> playWhenReadySubject = BehaviorSubject.createDefault(false);
    public final BehaviorSubject<Boolean> isPlayingSubject = BehaviorSubject.createDefault(false);
    public final PublishSubject<PlaybackException> errorSubject = PublishSubject.create();
    /** TRUE just before the player is stopped. */
    public final PublishSubject<Boolean> stopSubject = PublishSubject.create();
    /** TRUE when a playing player is paused before it is stopped. */
    public final PublishSubject<Boolean> pauseSubject = PublishSubject.create();
    public final Observable<Long> positions;
    /** Tracking data of the loaded source. */
    public Map<String, String> trackingData = Collections.emptyMap();

    public PlaybackEngine(Context context, OkHttpClient client, DataSource.Factory cacheFactory, Integer maxVideoHeight,
            Integer minRebufferMs, Integer minBufferMs) {
        DataSource.Factory upstream = cacheFactory != null ? cacheFactory
                : new DefaultDataSource.Factory(context, new OkHttpDataSource.Factory(client));
        this.trackSelector = new DefaultTrackSelector(context);
        if (maxVideoHeight != null && maxVideoHeight > 0) {
            trackSelector.setParameters(trackSelector.buildUponParameters().setMaxVideoSize(Integer.MAX_VALUE, maxVideoHeight));
        }
        // Missing values keep ExoPlayer's defaults; the rebuffer threshold can't exceed the minimum buffer.
        int minBuffer = Math.max(minBufferMs != null ? minBufferMs : DefaultLoadControl.DEFAULT_MIN_BUFFER_MS,
                DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS);
        int rebuffer = Math.min(minRebufferMs != null ? minRebufferMs
                : DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS, minBuffer);
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(minBuffer, Math.max(minBuffer, DefaultLoadControl.DEFAULT_MAX_BUFFER_MS),
                        DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS, rebuffer)
                .build();
        this.player = new ExoPlayer.Builder(context).setTrackSelector(trackSelector).setLoadControl(loadControl)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(upstream)).build();
        player.addListener(this);
        this.playerView = new PlayerView(context);
        playerView.setUseController(false);
        playerView.setPlayer(player);
        this.positions = Observable.interval(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map(tick -> player.getCurrentPosition());
    }

    /**
     * Loads the source with its side-loaded subtitles (url, language and mime type at the same
     * index) and completes when the player is ready; a player error ends it with that error. A
     * bitrate limit caps the video tracks; fromStart plays from the start instead of the position
     * already sought to.
     */
    public Completable load(String url, String mimeType, Map<String, String> trackingData, List<String> subtitleUrls,
            List<String> subtitleLanguages, List<String> subtitleMimeTypes, Integer bitrateLimit, boolean fromStart) {
        return Completable.defer(() -> {
            this.trackingData = trackingData != null ? trackingData : Collections.<String, String>emptyMap();
            trackSelector.setParameters(trackSelector.buildUponParameters()
                    .setMaxVideoBitrate(bitrateLimit != null ? bitrateLimit : Integer.MAX_VALUE));
            List<MediaItem.SubtitleConfiguration> subtitles = new ArrayList<>();
            int count = subtitleUrls != null ? subtitleUrls.size() : 0;
            for (int i = 0; i < count; i++) {
                subtitles.add(new MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitleUrls.get(i)))
                        .setLanguage(subtitleLanguages != null && i < subtitleLanguages.size() ? subtitleLanguages.get(i) : null)
                        .setMimeType(subtitleMimeTypes != null && i < subtitleMimeTypes.size() ? subtitleMimeTypes.get(i) : null)
                        .build());
            }
            MediaItem item = new MediaItem.Builder().setUri(url).setMimeType(mimeType)
                    .setSubtitleConfigurations(subtitles).build();
            player.setMediaItem(item, fromStart);
            player.prepare();
            Observable<Object> failure = errorSubject.map(error -> {
                throw error;
            });
            return stateSubject.filter(state -> state == Player.STATE_READY).cast(Object.class).mergeWith(failure)
                    .firstOrError().ignoreElement();
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /** Applies a preferred audio language (null clears it). */
    public void setPreferredAudioLanguage(String language) {
        trackSelector.setParameters(trackSelector.buildUponParameters().setPreferredAudioLanguage(language));
    }

    /** Applies a preferred text language (null clears it). */
    public void setPreferredTextLanguage(String language) {
        trackSelector.setParameters(trackSelector.buildUponParameters().setPreferredTextLanguage(language));
    }

    public void release() {
        player.removeListener(this);
        player.release();
        playerView.setPlayer(null);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        stateSubject.onNext(playbackState);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        playWhenReadySubject.onNext(playWhenReady);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        isPlayingSubject.onNext(isPlaying);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        errorSubject.onNext(error);
    }
}
