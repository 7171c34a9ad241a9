/*
 * Holds the shared player state. It builds the HTTP data source factories, bandwidth meter and
 * track selector, and as a Player.Listener it turns ExoPlayer callbacks into RxJava subjects for
 * other code to observe. Playback state and play-when-ready are merged into PlayerStateEvent2
 * values on stateSubject. These sit alongside the custom codes 5, emitted by the media builders
 * while loading, and 6, emitted here once tracks follow. Errors, metadata, mute changes, track
 * changes and release each have their own subject. exoPlayer and mediaSource are not set by the
 * constructor and must be assigned before callbacks or release run.
 */
package player;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;

import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import com.google.common.collect.ImmutableList;

import io.reactivex.subjects.BehaviorSubject;

import java.util.Locale;

import drm.license.PlaybackError;
import drm.license.PlaybackErrorEvent;
import drm.license.PlayerReleaseEvent;
import drm.license.PlayerStateEvent;
import drm.license.PlayerStateEvent2;
import drm.license.ReleaseEvent;

import okhttp3.OkHttpClient;

public class PlayerHost implements Player.Listener {
    public ExoPlayer exoPlayer;

    public CdnTracker cdnTracker;
    /**
     * playingSubject and readySubject start at false. The other BehaviorSubjects start empty, so
     * getValue() returns null until their first emission, which updateState and onTracksChanged
     * check for.
     */
    public final BehaviorSubject<Boolean> playingSubject;
    public final BehaviorSubject<Boolean> muteSubject;

    public final VolumeObserver volumeObserver;
    /**
     * A PublishSubject, so only current subscribers see a reset. It fires on player errors and
     * when playback drops from ready to idle.
     */
    public final io.reactivex.subjects.PublishSubject<Boolean> resetSubject;
    public final Context context;

    public final OkHttpClient dataSourceFactory;
    public final String userAgent;
    public final BehaviorSubject<Boolean> tracksChangedSubject;
    public final DefaultDataSource.Factory hlsSourceFactory;
    public final DefaultDataSource.Factory dashSourceFactory;
    public final DefaultTrackSelector trackSelector;
    public final DataSource.Factory loaderFactory;
    public final DefaultBandwidthMeter bandwidthMeter;
    public final BehaviorSubject<Metadata> eventSubject;
    public final BehaviorSubject<ReleaseEvent> stopSubject;
    public final BehaviorSubject<PlayerStateEvent> stateSubject;
    public final BehaviorSubject<PlaybackError> errorSubject;
    /** The playback errors as the ad proxy listens to them: the same subject as errorSubject. */
    public final BehaviorSubject<PlaybackError> errorEvents;
    public final BehaviorSubject<Boolean> readySubject;
    public long bufferedMs;
    public long durationMs;
    public String cdn;
    /**
     * Last track group list seen; it is compared by reference, not by content.
     */
    public ImmutableList tracks;
    public AnalyticsListener mediaSource;
    public boolean playWhenReady;
    public Long bitrate;
    /**
     * Last Player.STATE_* value reported: 1 idle, 2 buffering, 3 ready, 4 ended.
     */
    public int playbackState;
    public static final int UNSET_CODE = 0;

    /** Reports mute and unmute transitions of the music stream volume. */
    public final class VolumeObserver extends ContentObserver {

        public final Context context;
        public int lastVolume;

        public VolumeObserver(Context context) {
            // new Handler() binds to the calling thread's Looper, so the host must be built on a
            // thread that has one; change callbacks run there.
            super(new Handler());
            this.context = context;
            // Stream 3 is AudioManager.STREAM_MUSIC; its volume at construction is the baseline
            // for the first change.
            this.lastVolume = ((AudioManager) context.getSystemService("audio")).getStreamVolume(3);
        }

        @Override
        public final boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public final void onChange(boolean selfChange) {
            super.onChange(selfChange);
            int streamVolume = ((AudioManager) this.context.getSystemService("audio")).getStreamVolume(3);
            int previousVolume = this.lastVolume;
            // A positive value means the volume went down. E.g. 5 to 0 emits mute TRUE and 0 to 3
            // emits FALSE. 5 to 3 emits nothing but stores 3, and an unchanged volume neither
            // emits nor stores.
            int i = previousVolume - streamVolume;
            if (i > 0) {
                if (streamVolume == 0) {
                    PlayerHost.this.muteSubject.onNext(Boolean.TRUE);
                }
                this.lastVolume = streamVolume;
                return;
            }
            if (i < 0) {
                // Unmute is reported only when leaving zero, and only if the player's own volume
                // is non-zero.
                if (previousVolume == 0) {
                    ExoPlayer player = PlayerHost.this.exoPlayer;
                    // Needs exoPlayer to be set before any volume change arrives.
                    if (player.getVolume() != 0.0f) {
                        PlayerHost.this.muteSubject.onNext(Boolean.FALSE);
                    }
                }
                this.lastVolume = streamVolume;
            }
        }
    }

    public PlayerHost(Context context, OkHttpClient callFactory, String userAgent, DataSource.Factory loaderFactory) {
        // Only the application context is kept. The caller's context goes to the meter, the data
        // sources, the track selector and VolumeObserver.
        this.context = context.getApplicationContext();
        this.dataSourceFactory = callFactory;
        this.userAgent = userAgent;
        this.eventSubject = BehaviorSubject.create();
        this.errorSubject = BehaviorSubject.create();
        this.errorEvents = this.errorSubject;
        this.tracksChangedSubject = BehaviorSubject.create();
        this.stateSubject = BehaviorSubject.create();
        this.readySubject = BehaviorSubject.createDefault(false);
        this.playingSubject = BehaviorSubject.createDefault(false);
        this.muteSubject = BehaviorSubject.create();
        this.resetSubject = io.reactivex.subjects.PublishSubject.create();
        this.stopSubject = BehaviorSubject.create();
        this.loaderFactory = loaderFactory;
        // Not resetting on network type changes keeps the bandwidth estimate across them instead
        // of starting over.
        this.bandwidthMeter = new DefaultBandwidthMeter.Builder(context)
                .setResetOnNetworkTypeChange(false)
                .build();
        // Only this factory reports transfers to the bandwidth meter; dashSourceFactory below has
        // no transfer listener.
        OkHttpDataSource.Factory httpFactory = new OkHttpDataSource.Factory(callFactory)
                .setUserAgent(userAgent)
                .setTransferListener(this.bandwidthMeter);
        this.hlsSourceFactory = new DefaultDataSource.Factory(context, httpFactory);
        OkHttpDataSource.Factory manifestHttpFactory = new OkHttpDataSource.Factory(callFactory)
                .setUserAgent(userAgent);
        this.dashSourceFactory = new DefaultDataSource.Factory(context, manifestHttpFactory);
        AdaptiveTrackSelection.Factory selectionFactory = new AdaptiveTrackSelection.Factory();
        this.trackSelector = new DefaultTrackSelector(context, selectionFactory);
        DefaultTrackSelector.Parameters.Builder parametersBuilder = new DefaultTrackSelector.Parameters.Builder(context);
        // Italian ("it") is the initial preferred audio language; kind 0 of CompositeCallback
        // replaces it from an AuthResponse.
        String language = Locale.ITALY.getLanguage();
        if (language == null) {
            parametersBuilder.setPreferredAudioLanguages();
        } else {
            parametersBuilder.setPreferredAudioLanguages(language);
        }
        this.trackSelector.setParameters(parametersBuilder.build());
        this.volumeObserver = new VolumeObserver(context);
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        // Both fields are cached, so every state event carries the latest pair whichever of the
        // two callbacks fired.
        this.playWhenReady = playWhenReady;
        updateState();
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        this.playbackState = playbackState;
        updateState();
    }

    public final void updateState() {
        // While the last event is the loading code 5, buffering (2) is suppressed, so subscribers
        // keep seeing 5 until tracks or another state arrive.
        if (this.playbackState == 2 && this.stateSubject.getValue() != null && this.stateSubject.getValue().getState() == 5) {
            return;
        }
        if (this.playbackState == 1 && this.stateSubject.getValue() != null && this.stateSubject.getValue().getState() == 3) {
            // Ready (3) followed by idle (1) fires a reset before the idle event. Both checks read
            // the previous event, so they must run before the new one is pushed.
            this.resetSubject.onNext(Boolean.TRUE);
        }
        this.stateSubject.onNext(new PlayerStateEvent2(this.playbackState, this.playWhenReady));
    }

    @Override
    public final void onTracksChanged(Tracks newTracks) {
        ImmutableList<Tracks.Group> groups = newTracks.getGroups();
        // A new list instance counts as a change even when its content is equal.
        boolean z = groups != this.tracks;
        if (z) {
            this.tracks = groups;
        }
        // Emits on every call, with false when the same list instance came back.
        this.tracksChangedSubject.onNext(Boolean.valueOf(z));
        if (this.stateSubject.getValue() == null || this.stateSubject.getValue().getState() != 5) {
            return;
        }
        // Code 6 follows 5 once tracks arrive for a load started by the media builders.
        this.stateSubject.onNext(new PlayerStateEvent2(6, this.exoPlayer.getPlayWhenReady()));
    }

    public void release() {
        // Stop, clear and release run first. Removing the analytics listener afterwards still
        // needs mediaSource to be non-null, or getClass() throws NullPointerException.
        this.exoPlayer.stop();
        this.exoPlayer.clearMediaItems();
        this.exoPlayer.release();
        ExoPlayer player = this.exoPlayer;
        AnalyticsListener listener = this.mediaSource;
        listener.getClass();
        player.removeAnalyticsListener(listener);
        // TextUtils.isEmpty(null) is true, so the release event always carries "ui".
        String str = TextUtils.isEmpty(null) ? "ui" : null;
        ReleaseEvent releaseEvent = new PlayerReleaseEvent(true, str);
        this.stopSubject.onNext(releaseEvent);
        if (this.volumeObserver != null && this.context != null) {
            this.context.getContentResolver().unregisterContentObserver(this.volumeObserver);
        }
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        // The flag marks errors caused by a DRM session failure.
        boolean z = error.getCause() != null && (error.getCause() instanceof DrmSession.DrmSessionException);
        Long position = this.exoPlayer.getCurrentPosition();
        // The error, position and DRM flag go out first, then a reset, then state 1. The state is
        // pushed directly, so playbackState is not changed and the code-5 suppression does not
        // apply.
        this.errorSubject.onNext(new PlaybackErrorEvent(error, position, z));
        this.resetSubject.onNext(Boolean.TRUE);
        this.stateSubject.onNext(new PlayerStateEvent2(1, this.exoPlayer.getPlayWhenReady()));
    }

    @Override
    public final void onMetadata(Metadata metadata) {
        // Each metadata item is republished; late subscribers get only the latest.
        this.eventSubject.onNext(metadata);
    }
}
