/*
 * Builds and wires an ExoPlayer on top of PlayerHost, taking the track selector, loader factory
 * and bandwidth meter from the base class. It applies optional buffer limits given in seconds. It
 * creates a PlayerView with no controls, a 16:9 frame and styled subtitles, and seeds the mute
 * subjects from the system and player volume. Event and visibility subscriptions live in
 * disposables. Position polling lives in positionDisposable, and release clears both after the
 * base class releases.
 */
package player;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.util.EventLogger;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.ui.CaptionStyleCompat;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;

import app.reactive.PositionTick;

import callbacks.HostConsumer;

import drm.license.PlayerReleaseEvent;
import drm.license.VideoSource;
import drm.license.WidevineLicenseCodec;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import it.mediaset.lab.sdk.FontRegistry;
import it.mediaset.lab.sdk.internal.EmptyActions;
import it.mediaset.tg5.android.R;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import streams.StreamConsumer;

public final class VideoPlayer extends PlayerHost {
    /**
     * Constant 0, read by DispatchConsumerFunction type 0.
     */
    public static final int ZERO_INDEX;
    /**
     * Holds the event-subject and visibility subscriptions made in the constructor; release clears
     * it.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Polling period of 1000 ms.
     */
    public final long intervalMs = TimeUnit.SECONDS.toMillis(1);
    public PlayerView playerView;
    /**
     * Holds only the polling chain, and startPositionPolling clears it first, so one chain at most
     * is active.
     */
    public final io.reactivex.disposables.CompositeDisposable positionDisposable;
    public final io.reactivex.subjects.PublishSubject<Pair<Long, Long>> positionSubject = io.reactivex.subjects.PublishSubject.create();
    /**
     * TRUE when a playing player is paused because playback is being stopped (the stop runs after it).
     */
    public final io.reactivex.subjects.PublishSubject<Boolean> pausedSubject = io.reactivex.subjects.PublishSubject.create();
    public VideoSource playerState;
    public final Observable<Boolean> visibilityObservable;
    public WidevineLicenseCodec stateHolder;
    public HostListener hostListener;

    static {
        ZERO_INDEX = 0;
    }

    public VideoPlayer(Context context, OkHttpClient httpClient, String source, DataSource.Factory dataSourceFactory,
            io.reactivex.subjects.BehaviorSubject eventSubject, io.reactivex.subjects.BehaviorSubject extraEventSubject,
            Observable visibilityObservable, Integer rebufferSeconds, Integer playbackSeconds,
            Integer backBufferSeconds) {
        super(context, httpClient, source, dataSourceFactory);
        this.visibilityObservable = visibilityObservable;
        positionDisposable = new io.reactivex.disposables.CompositeDisposable();
        disposables = new io.reactivex.disposables.CompositeDisposable();
        // Both subjects only run side effects, so elements are dropped and only completion or an
        // error reaches the subscriber.
        Completable events = eventSubject.doOnNext(new CompositeCallback(0, this))
                .mergeWith(extraEventSubject.doOnNext(new StreamConsumer(5, this)))
                .ignoreElements();
        EmptyActions.EmptyAction emptyAction = EmptyActions.EMPTY;
        disposables.add(events.subscribe(emptyAction, new ErrorConsumer(0)));
        PlayerReleaseEvent releaseEvent = new PlayerReleaseEvent(false, null);
        // An initial release event (false, null) is published before the player exists.
        stopSubject.onNext(releaseEvent);
        stateHolder = new WidevineLicenseCodec(this.dataSourceFactory, userAgent);
        Context playerContext = this.context;
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(playerContext);
        // If a decoder fails to initialise, ExoPlayer tries a lower-priority decoder for the same
        // format.
        renderersFactory.setEnableDecoderFallback(true);
        // The builder's setters must all run before build().
        ExoPlayer.Builder builder = new ExoPlayer.Builder(playerContext, renderersFactory);
        builder.setTrackSelector(this.trackSelector);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        DataSource.Factory factory = this.loaderFactory;
        builder.setMediaSourceFactory(new DefaultMediaSourceFactory(factory, extractorsFactory));
        DefaultLoadControl.Builder loadControlBuilder = new DefaultLoadControl.Builder();
        if (backBufferSeconds != null) {
            // Seconds become milliseconds, for example 30 gives 30000, and false means the back
            // buffer is not kept from the previous keyframe; values above 2147483 seconds overflow
            // the int.
            int backBufferMs = backBufferSeconds.intValue() * 1000;
            loadControlBuilder.setBackBuffer(backBufferMs, false);
        }
        // Durations are overridden only if one of the two values is given, and a missing one takes
        // 2500 or 5000 ms, matching DefaultLoadControl's defaults. For example, playbackSeconds 3
        // and no rebufferSeconds gives 3000 and 5000 ms, with min and max buffer both 50000 ms.
        if (rebufferSeconds != null || playbackSeconds != null) {
            int bufferForPlaybackMs;
            if (playbackSeconds != null) {
                bufferForPlaybackMs = playbackSeconds.intValue() * 1000;
            } else {
                bufferForPlaybackMs = 2500;
            }
            int bufferAfterRebufferMs;
            if (rebufferSeconds != null) {
                bufferAfterRebufferMs = rebufferSeconds.intValue() * 1000;
            } else {
                bufferAfterRebufferMs = 5000;
            }
            // Throws IllegalArgumentException when a threshold exceeds the 50000 ms min buffer.
            loadControlBuilder.setBufferDurationsMs(50000, 50000, bufferForPlaybackMs, bufferAfterRebufferMs);
        }
        // The load control is built once from a fixed set of values.
        DefaultLoadControl loadControl = loadControlBuilder.build();
        builder.setLoadControl(loadControl);
        builder.setBandwidthMeter(this.bandwidthMeter);
        // exoPlayer is assigned here, and the view, listeners and volume checks below depend on
        // it.
        exoPlayer = builder.build();
        (playerView = new PlayerView(playerContext)).setUseController(false);
        View contentFrame = playerView.findViewById(R.id.exo_content_frame);
        // 1.7777778 is 16/9, and it is applied only when the content frame is an
        // AspectRatioFrameLayout.
        if (contentFrame instanceof AspectRatioFrameLayout) {
            ((AspectRatioFrameLayout) contentFrame).setAspectRatio(1.7777778F);
        }
        if (playerView.getSubtitleView() != null) {
            SubtitleView subtitleView = playerView.getSubtitleView();
            Context subtitleContext = subtitleView.getContext();
            // Unit 1 is dip, so 16 dp becomes pixels; at density 2.0 it gives 32 px, and system
            // resources stand in when the context is null.
            float textSize = TypedValue.applyDimension(1, 16.0F,
                    (subtitleContext == null ? Resources.getSystem() : subtitleContext.getResources())
                            .getDisplayMetrics());
            subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // 52 px of bottom padding lifts the subtitles, and alpha 0.68 makes them partly
            // transparent.
            subtitleView.setPadding(0, 0, 0, 52);
            subtitleView.setAlpha(0.68F);
            // Creates the shared registry lazily on first use.
            if (FontRegistry.instance == null) {
                FontRegistry.instance = new FontRegistry();
            }
            FontRegistry registry = FontRegistry.instance;
            FontRegistry.MetropolisWeight fontName = FontRegistry.MetropolisWeight.METROPOLIS_MEDIUM;
            HashMap fonts = registry.cache;
            // Load the subtitle font once and cache it in the registry
            if (fonts.get(fontName) == null) {
                // If the font resource is missing, the cache stays empty, the style below is
                // skipped and the next construction tries again.
                try {
                    fonts.put(fontName, ResourcesCompat.getFont(playerContext, R.font.metropolis_medium));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
            Typeface typeface = (Typeface) fonts.get(fontName);
            if (typeface != null) {
                // The ARGB colours are white text (-1) on an opaque black background (-16777216),
                // with a transparent window, no edge (type 0) and the cached font.
                subtitleView.setStyle(new CaptionStyleCompat(-1, -16777216, 0, 0, -1, typeface));
            }
        }
        disposables.add(this.visibilityObservable.subscribe(new HostConsumer(2, this), new ErrorConsumer(0)));
        playerView.setPlayer(exoPlayer);
        ExoPlayer player = exoPlayer;
        // The host registers itself as a listener of its own player.
        player.addListener(this);
        this.hostListener = new HostListener(this);
        // Player events are logged; release() removes this listener.
        EventLogger listener = new EventLogger();
        // The same logger is stored in the inherited mediaSource field and attached as an
        // analytics listener.
        mediaSource = listener;
        exoPlayer.addAnalyticsListener(listener);
        ContentResolver contentResolver = this.context.getContentResolver();
        Uri uri = Settings.System.CONTENT_URI;
        PlayerHost.VolumeObserver observer = volumeObserver;
        // With descendants true, changes anywhere under the system settings URI notify the
        // observer.
        contentResolver.registerContentObserver(uri, true, observer);
        // Reads the music stream volume (stream 3) from the audio service.
        int streamVolume = ((AudioManager) observer.context.getSystemService("audio")).getStreamVolume(3);
        io.reactivex.subjects.BehaviorSubject<Boolean> systemMuted = muteSubject;
        // A silent stream emits TRUE on muteSubject only. Otherwise a player volume of 0 emits
        // TRUE on playingSubject only, and anything else emits FALSE on both.
        if (streamVolume == 0) {
            systemMuted.onNext(Boolean.TRUE);
        } else {
            ExoPlayer currentPlayer = exoPlayer;
            float volume = currentPlayer.getVolume();
            io.reactivex.subjects.BehaviorSubject<Boolean> playerMuted = playingSubject;
            if (volume == 0.0F) {
                playerMuted.onNext(Boolean.TRUE);
            } else {
                Boolean unmuted = Boolean.FALSE;
                playerMuted.onNext(unmuted);
                systemMuted.onNext(unmuted);
            }
        }
    }

    @Override
    public final void release() {
        // The base class is released before the subscriptions are cleared; clear leaves both
        // composites usable again.
        super.release();
        io.reactivex.disposables.CompositeDisposable disposables = this.disposables;
        if (disposables != null) {
            disposables.clear();
        }
        io.reactivex.disposables.CompositeDisposable positionDisposable = this.positionDisposable;
        if (positionDisposable != null) {
            positionDisposable.clear();
        }
    }

    /**
     * Call again to restart polling; clearing first keeps chains from stacking.
     */
    public final void startPositionPolling() {
        io.reactivex.disposables.CompositeDisposable positionDisposable = this.positionDisposable;
        if (positionDisposable != null) {
            positionDisposable.clear();
        }
        // DispatchFunction(0) turns each state event into TRUE only when the player is ready and
        // set to play.
        Observable dispatchObservable = this.stateSubject.map(new DispatchFunction(0));
        // The first tick comes after one period, on the main thread.
        Observable interval = Observable.interval(this.intervalMs, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
        // withLatestFrom drops ticks until stateSubject has emitted, and then passes on the latest
        // playing flag.
        io.reactivex.functions.BiFunction<Long, Boolean, Boolean> combiner = (tick, playing) -> playing;
        // Ticks stop once stateSubject emits the ended state (4). Errors go to
        // DispatchConsumerFunction(0), which drops them.
        positionDisposable.add(interval.withLatestFrom(dispatchObservable, combiner).filter(new app.media.MultiPurposeFunction(5))
                .takeUntil(this.stateSubject.filter(event -> event.getState() == 4)).doOnNext(new PositionTick(2, this))
                .ignoreElements().subscribe(EmptyActions.EMPTY, new DispatchConsumerFunction(0)));
    }
}
