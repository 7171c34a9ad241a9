package app.media.bridge;

import android.content.Context;
import android.os.Looper;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.Player;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DefaultLivePlaybackSpeedControl;
import androidx.media3.exoplayer.LivePlaybackSpeedControl;
import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.exoplayer.analytics.AnalyticsCollector;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

import com.google.common.base.Function;
import com.google.common.base.Supplier;

/**
 * Player with a builder holding the default factories and settings.
 */
public interface MediaModule extends Player {

    interface Listener {
        default void onCompleted() {}
    }

    final class Builder {

        public final Supplier<RenderersFactory> renderersFactory;
        public final Context context;
        public Supplier<MediaSource.Factory> mediaSourceFactory;
        public Supplier<TrackSelector> trackSelectorFactory;
        public Supplier<LoadControl> loadControlFactory;
        public Supplier<BandwidthMeter> bandwidthMeterFactory;
        public final Function<Clock, AnalyticsCollector> analyticsCollectorFactory;
        public final Looper playbackLooper;
        public AudioAttributes audioAttributes;
        public final int videoScalingMode;
        public final boolean useLazyPreparation;
        public boolean enableAudioOffload;
        public boolean enablePreload;
        public final long releaseTimeoutMs;
        public final long playbackTimeoutMs;
        public final SeekParameters seekParameters;
        public final LivePlaybackSpeedControl loadControlConfig;
        public final Clock clock;
        public final long minBufferUs;
        public final long maxBufferMs;
        public final boolean pauseAtEnd;

        /**
         * Track selector, load control, bandwidth meter and analytics factories are always the
         * defaults; only renderers and media sources come from the caller.
         */
        public Builder(Context context, Supplier<RenderersFactory> renderersFactory,
                Supplier<MediaSource.Factory> mediaSourceFactory) {

            Supplier<TrackSelector> trackSelectorFactory
                    = new ContextCacheProvider(context);
            Supplier<LoadControl> loadControlFactory
                    = new DefaultLoadControlProvider();
            Supplier<BandwidthMeter> bandwidthMeterFactory
                    = new SingletonHolderProvider(context);
            Function<Clock, AnalyticsCollector> analyticsCollectorFactory
                    = DefaultAnalyticsCollector::new;

            // Fails early with a NullPointerException on a null context.
            context.getClass();
            this.context = context;
            this.renderersFactory = renderersFactory;
            this.mediaSourceFactory = mediaSourceFactory;
            this.trackSelectorFactory = trackSelectorFactory;
            this.loadControlFactory = loadControlFactory;
            this.bandwidthMeterFactory = bandwidthMeterFactory;
            this.analyticsCollectorFactory = analyticsCollectorFactory;
            int sdkInt = Util.SDK_INT;
            // Falls back to the main looper when the current thread has none.
            Looper myLooper = Looper.myLooper();
            // The playback looper is fixed to the thread that creates the builder.
            this.playbackLooper = myLooper != null ? myLooper : Looper.getMainLooper();
            this.audioAttributes = AudioAttributes.DEFAULT;


            this.videoScalingMode = 1;
            this.useLazyPreparation = true;
            this.seekParameters = SeekParameters.DEFAULT;

            // Release waits up to 5000 ms and playback up to 15000 ms.
            this.releaseTimeoutMs = 5000L;
            this.playbackTimeoutMs = 15000L;
            this.loadControlConfig = new DefaultLivePlaybackSpeedControl.Builder().build();

            this.clock = Clock.DEFAULT;
            // minBufferUs is in microseconds (500 us) while maxBufferMs is in milliseconds (2000
            // ms); mind the units when comparing them.
            this.minBufferUs = 500L;

            this.maxBufferMs = 2000L;

            this.pauseAtEnd = true;
        }
    }
}
