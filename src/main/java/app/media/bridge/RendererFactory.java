package app.media.bridge;

import android.content.Context;
import android.os.Handler;

import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.metadata.MetadataOutput;
import androidx.media3.exoplayer.metadata.MetadataRenderer;
import androidx.media3.exoplayer.text.TextOutput;
import androidx.media3.exoplayer.text.TextRenderer;
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.media3.exoplayer.video.spherical.CameraMotionRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the fixed renderer set for a player: video, audio, text, metadata and motion, in that
 * order. Each call creates new renderer instances.
 */
public final class RendererFactory implements RenderersFactory {
    public final Context context;
    public boolean enableDecoderFallback;
    public final MediaCodecSelector codecSelector;

    public RendererFactory(Context context) {
        this.context = context;
        this.codecSelector = MediaCodecSelector.DEFAULT;
    }

    @Override
    public final Renderer[] createRenderers(
            Handler eventHandler,
            VideoRendererEventListener videoRendererEventListener,
            AudioRendererEventListener audioRendererEventListener,
            TextOutput textRendererOutput,
            MetadataOutput metadataRendererOutput) {

        // The order of insertion is the order of the returned array, so index positions follow
        // this sequence.
        List<Renderer> renderers = new ArrayList<>();

        // Joining may take up to 5000 ms, and dropped frames are reported every 50.
        renderers.add(new MediaCodecVideoRenderer(
                context,
                codecSelector,
                5000L,
                enableDecoderFallback,
                eventHandler,
                videoRendererEventListener,
                50
                ));

        // The sink is configured with float output and playback params off.
        final AudioSink audioSink = new DefaultAudioSink.Builder(context)
                .setEnableFloatOutput(false)
                .setEnableAudioTrackPlaybackParams(false)
                .build();

        renderers.add(new MediaCodecAudioRenderer(
                context,
                codecSelector,
                enableDecoderFallback,
                eventHandler,
                audioRendererEventListener,
                audioSink
                ));

        // Text and metadata output are tied to the event handler's looper, so that handler must
        // have one.
        renderers.add(
                new TextRenderer(textRendererOutput, eventHandler.getLooper()));

        renderers.add(
                new MetadataRenderer(
                        metadataRendererOutput,
                        eventHandler.getLooper()));

        renderers.add(new CameraMotionRenderer());

        return renderers.toArray(new Renderer[0]);
    }
}
