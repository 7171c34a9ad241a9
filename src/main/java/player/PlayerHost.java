package player;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;

import com.google.common.collect.ImmutableList;

import d3.j1_2;
import d3.m0_2;
import d3.w0_2;

import io.reactivex.subjects.BehaviorSubject;

import java.util.Locale;

import app.media.bridge.s0_2;

import lo.y_2;

import m3.l1_2;

import playback.ErrorEvent;
import playback.PlayerError;
import playback.PlayerState;
import playback.ReleaseEvent;
import playback.ReleaseState;
import playback.StateChangeEvent;

/**
 * Player listener that republishes playback, track, error and metadata callbacks on Rx subjects.
 */
public class PlayerHost implements w0_2.c_2 {
    public s0_2 exoPlayer;

    public CdnTracker cdnTracker;
    public final BehaviorSubject<Boolean> playingSubject;
    public final BehaviorSubject<Boolean> muteSubject;

    public final VolumeObserver volumeObserver;
    public final io.reactivex.subjects.PublishSubject<Boolean> resetSubject;
    public final Context context;

    public final y_2 dataSourceFactory;
    public final String userAgent;
    public final BehaviorSubject<Boolean> tracksChangedSubject;
    public final i3.m_2.a_2 hlsSourceFactory;
    public final i3.m_2.a_2 dashSourceFactory;
    public final c4.k_2 trackSelector;
    public final i3.e_2.a_2 loaderFactory;
    public final d4.h_2 bandwidthMeter;
    public final BehaviorSubject<m0_2> eventSubject;
    public final BehaviorSubject<ReleaseState> stopSubject;
    public final BehaviorSubject<PlayerState> stateSubject;
    public final BehaviorSubject<PlayerError> errorSubject;
    public final BehaviorSubject<Boolean> readySubject;
    public long bufferedMs;
    public long durationMs;
    public String cdn;
    public ImmutableList tracks;
    public l1_2 mediaSource;
    public boolean playWhenReady;
    public Long bitrate;
    public int playbackState;
    public static final int UNSET_CODE = 0;

    /** Reports mute and unmute transitions of the music stream volume. */
    public final class VolumeObserver extends ContentObserver {

        public final Context context;
        public int lastVolume;

        public VolumeObserver(Context context) {
            super(new Handler());
            this.context = context;
            // Baseline for onChange; stream 3 is the music stream, so other streams never trigger
            // mute events.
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
            // Positive means the volume dropped, negative means it rose; zero changes nothing,
            // lastVolume included.
            int i = previousVolume - streamVolume;
            if (i > 0) {
                // Mute is reported only when a drop reaches zero, not on every step down.
                if (streamVolume == 0) {
                    PlayerHost.this.muteSubject.onNext(Boolean.TRUE);
                }
                this.lastVolume = streamVolume;
                return;
            }
            if (i < 0) {
                // Unmute is reported only when leaving zero, and only if the player's own volume Z
                // is non-zero.
                if (previousVolume == 0) {
                    s0_2 player = PlayerHost.this.exoPlayer;
                    player.y1();
                    if (player.Z != 0.0f) {
                        PlayerHost.this.muteSubject.onNext(Boolean.FALSE);
                    }
                }
                this.lastVolume = streamVolume;
            }
        }
    }

    public PlayerHost(Context context, y_2 callFactory, String userAgent, i3.e_2.a_2 loaderFactory) {
        this.context = context.getApplicationContext();
        this.dataSourceFactory = callFactory;
        this.userAgent = userAgent;
        this.eventSubject = new BehaviorSubject<>();
        this.errorSubject = new BehaviorSubject<>();
        this.tracksChangedSubject = new BehaviorSubject<>();
        this.stateSubject = new BehaviorSubject<>();
        this.readySubject = BehaviorSubject.createDefault(false);
        this.playingSubject = BehaviorSubject.createDefault(false);
        this.muteSubject = new BehaviorSubject<>();
        this.resetSubject = io.reactivex.subjects.PublishSubject.create();
        this.stopSubject = new BehaviorSubject<>();
        this.loaderFactory = loaderFactory;
        d4.h_2.a_2 meterBuilder = new d4.h_2.a_2(context);
        meterBuilder.e = false;
        // Meter is shared with the HLS data factory below so segment downloads feed bandwidth
        // estimates.
        this.bandwidthMeter = new d4.h_2(meterBuilder.a, meterBuilder.b, meterBuilder.c, meterBuilder.d, meterBuilder.e);
        j3.b_2.a_2 httpFactory = new j3.b_2.a_2(callFactory);
        httpFactory.c = userAgent;
        httpFactory.d = this.bandwidthMeter;
        this.hlsSourceFactory = new i3.m_2.a_2(context, httpFactory);
        // This factory gets no bandwidth meter, so loads through it do not affect estimates.
        j3.b_2.a_2 manifestHttpFactory = new j3.b_2.a_2(callFactory);
        manifestHttpFactory.c = userAgent;
        this.dashSourceFactory = new i3.m_2.a_2(context, manifestHttpFactory);
        c4.a_2.b_2 selectionFactory = new c4.a_2.b_2();
        this.trackSelector = new c4.k_2(context, selectionFactory);
        c4.k_2.c_2.a_2 parametersBuilder = new c4.k_2.c_2.a_2(context);
        // Preferred audio language starts as Italian; CompositeCallback case 0 can replace it with
        // a language from an auth response.
        String language = Locale.ITALY.getLanguage();
        if (language == null) {
            parametersBuilder.n = j1_2.b_2.f(new String[0]);
        } else {
            parametersBuilder.n = j1_2.b_2.f(new String[]{language});
        }
        this.trackSelector.g(new c4.k_2.c_2(parametersBuilder));
        // Constructed here but registered elsewhere; release() unregisters it.
        this.volumeObserver = new VolumeObserver(context);
    }

    @Override // d3.w0_2.c_2
    public final void T(int reason, boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        updateState();
    }

    @Override // d3.w0_2.c_2
    public final void V(int playbackState) {
        this.playbackState = playbackState;
        updateState();
    }

    public final void updateState() {
        // While a source is being prepared (state 5, set by the builders), buffering callbacks are
        // swallowed so listeners keep seeing the preparing state.
        if (this.playbackState == 2 && this.stateSubject.getValue() != null && this.stateSubject.getValue().getState() == 5) {
            return;
        }
        // Going idle from state 3 signals a reset before the new state is published.
        if (this.playbackState == 1 && this.stateSubject.getValue() != null && this.stateSubject.getValue().getState() == 3) {
            this.resetSubject.onNext(Boolean.TRUE);
        }
        this.stateSubject.onNext(new StateChangeEvent(this.playbackState, this.playWhenReady));
    }

    @Override // d3.w0_2.c_2
    public final void b0(d3.l1_2 newTracks) {
        ImmutableList<d3.l1_2.a_2> groups = newTracks.a;
        // Reference comparison, so an equal but new list still counts as changed.
        boolean z = groups != this.tracks;
        if (z) {
            this.tracks = groups;
        }
        this.tracksChangedSubject.onNext(Boolean.valueOf(z));
        // The first tracks callback after preparing moves state 5 to 6; in other states nothing
        // more is emitted.
        if (this.stateSubject.getValue() == null || this.stateSubject.getValue().getState() != 5) {
            return;
        }
        this.stateSubject.onNext(new StateChangeEvent(6, this.exoPlayer.l()));
    }

    /**
     * Stops and releases the player, detaches the media source, then publishes a release event and
     * unregisters the volume observer.
     */
    public void release() {
        this.exoPlayer.stop();
        this.exoPlayer.m();
        this.exoPlayer.k1();
        s0_2 player = this.exoPlayer;
        l1_2 listener = this.mediaSource;
        player.y1();
        // Throws if no media source was set, before the release event is published.
        listener.getClass();
        player.q.s0(listener);
        String str = TextUtils.isEmpty(null) ? "ui" : null;
        ReleaseEvent releaseEvent = new ReleaseEvent(true, str);
        this.stopSubject.onNext(releaseEvent);
        if (this.volumeObserver != null && this.context != null) {
            this.context.getContentResolver().unregisterContentObserver(this.volumeObserver);
        }
    }

    @Override // d3.w0_2.c_2
    public final void p(d3.s0_2 error) {
        // The flag marks errors caused by q3.i_2.a_2.
        boolean z = error.getCause() != null && (error.getCause() instanceof q3.i_2.a_2);
        Long position = this.exoPlayer.getCurrentPosition();
        this.errorSubject.onNext(new ErrorEvent(error, position, z));
        this.resetSubject.onNext(Boolean.TRUE);
        // Every player error forces a reset and an idle (1) state.
        this.stateSubject.onNext(new StateChangeEvent(1, this.exoPlayer.l()));
    }

    @Override // d3.w0_2.c_2
    public final void k(m0_2 metadata) {
        this.eventSubject.onNext(metadata);
    }
}
