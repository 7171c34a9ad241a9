/*
 * Declares a player interface with a completion listener that does nothing by default, plus a
 * builder that gathers the factories and settings a player is created from. The builder takes the
 * context, renderers factory and media source factory from the caller. It makes its own default
 * suppliers for the track selector, load control and bandwidth meter, plus an analytics collector
 * function. It also fixes timeouts, buffer sizes, scaling mode and other defaults. Final fields
 * cannot change after construction, while the non-final suppliers, audio attributes and the
 * offload and preload flags can be replaced before use.
 */
package app.media.bridge;

import android.content.Context;
import android.os.Looper;

import analytics.AnalyticsCollector;

import base.Function;
import base.Supplier;

import common.AudioAttributes;
import common.Player;

import source.MediaSource;

import trackselection.TrackSelector;

import upstream.BandwidthMeter;

import util.Clock;
import util.Platform;
import util.TimeSource;

public interface MediaModule extends Player {

    interface Listener {
        /**
         * Implementers need not override this; by default completion is ignored.
         */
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
        public final LoadControlConfig loadControlConfig;
        public final TimeSource clock;
        public final long minBufferUs;
        public final long maxBufferMs;
        public final boolean pauseAtEnd;

        public Builder(Context context, Supplier<RenderersFactory> renderersFactory,
                Supplier<MediaSource.Factory> mediaSourceFactory) {

            // The default suppliers are built before the context is null-checked below; the track
            // selector and bandwidth meter suppliers are given the context.
            Supplier<TrackSelector> trackSelectorFactory
                    = new TrackSelectorSupplier(context);
            Supplier<LoadControl> loadControlFactory
                    = new LoadControlSupplier();
            Supplier<BandwidthMeter> bandwidthMeterFactory
                    = new BandwidthMeterSupplier(context);
            Function<Clock, AnalyticsCollector> analyticsCollectorFactory
                    = new AnalyticsCollectorFunction();

            // getClass throws NullPointerException for a null context, so a builder is never
            // created without one.
            context.getClass();
            this.context = context;
            this.renderersFactory = renderersFactory;
            this.mediaSourceFactory = mediaSourceFactory;
            this.trackSelectorFactory = trackSelectorFactory;
            this.loadControlFactory = loadControlFactory;
            this.bandwidthMeterFactory = bandwidthMeterFactory;
            this.analyticsCollectorFactory = analyticsCollectorFactory;
            int sdkInt = Platform.sdkInt;
            // Falls back to the main looper when the current thread has none.
            Looper myLooper = Looper.myLooper();
            // Example: a builder created on a background thread that has no looper gets the main
            // looper as its playback looper.
            this.playbackLooper = myLooper != null ? myLooper : Looper.getMainLooper();
            this.audioAttributes = AudioAttributes.DEFAULT;


            this.videoScalingMode = 1;
            this.useLazyPreparation = true;
            this.seekParameters = SeekParameters.DEFAULT;

            this.releaseTimeoutMs = 5000L;
            this.playbackTimeoutMs = 15000L;
            LoadControlConfig.Builder configBuilder = new LoadControlConfig.Builder();
            // Copies the starting values of a fresh config builder, so this config follows
            // whatever minValue, maxValue and step that builder begins with.
            this.loadControlConfig = new LoadControlConfig(
                    configBuilder.minValue, configBuilder.maxValue, configBuilder.step);

            this.clock = Clock.DEFAULT;
            // Going by the field names, minBufferUs is 500 microseconds while maxBufferMs is 2000
            // milliseconds, so the two must be converted to one unit before they are compared.
            this.minBufferUs = 500L;

            this.maxBufferMs = 2000L;

            this.pauseAtEnd = true;
        }
    }
}
