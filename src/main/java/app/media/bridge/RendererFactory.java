/*
 * Builds the ordered renderer array a player uses: video, audio, text, metadata and motion, in
 * that order. The video and audio renderers share one codec selector and the decoder fallback
 * flag, and both report on the given handler. The text and metadata renderers deliver on the
 * handler's looper. Each call builds a new audio sink with float output and playback params turned
 * off.
 */
package app.media.bridge;

import android.content.Context;
import android.os.Handler;

import audio.AudioRenderer;
import audio.AudioSink;
import audio.OffloadSupport;

import mediacodec.CodecSelector;

import metadata.MetadataRenderer;

import motion.MotionRenderer;

import text.TextRenderer;

import video.VideoRenderer;

import java.util.ArrayList;
import java.util.List;

public final class RendererFactory implements RenderersFactory {
    public final Context context;
    /**
     * Read on each createRenderers call, so a change affects only renderers created afterwards.
     */
    public boolean enableDecoderFallback;
    public final CodecSelector codecSelector;

    public RendererFactory(Context context) {
        this.context = context;
        this.codecSelector = new CodecSelector();
    }

    @Override
    public final Renderer[] createRenderers(
            Handler eventHandler,
            PlayerImpl.ComponentListener videoRendererEventListener,
            PlayerImpl.ComponentListener audioRendererEventListener,
            PlayerImpl.ComponentListener textRendererOutput,
            PlayerImpl.ComponentListener metadataRendererOutput) {

        List<Renderer> renderers = new ArrayList<>();

        renderers.add(new VideoRenderer(
                context,
                codecSelector,
                enableDecoderFallback,
                eventHandler,
                videoRendererEventListener
                ));

        AudioSink.Builder inst = new AudioSink.Builder(context);
        inst.floatOutputEnabled = false;
        inst.playbackParamsEnabled = false;
        androidx.compose.ui.platform.k0_2.k(!inst.built);
        inst.built = true;
        // The processor chain and offload support are filled with defaults only when the builder
        // left them null.
        if (inst.processorChain == null) {
            inst.processorChain = new AudioSink.ProcessorChain();
        }
        if (inst.offloadSupport == null) {
            inst.offloadSupport = new OffloadSupport(context);
        }
        final AudioSink audioSink = new AudioSink(inst);

        renderers.add(new AudioRenderer(
                context,
                codecSelector,
                enableDecoderFallback,
                eventHandler,
                audioRendererEventListener,
                audioSink
                ));

        renderers.add(
                new TextRenderer(textRendererOutput, eventHandler.getLooper()));

        renderers.add(
                new MetadataRenderer(
                        metadataRendererOutput,
                        eventHandler.getLooper()));

        renderers.add(new MotionRenderer());

        // An empty array lets toArray allocate one of the right size, and the list order fixes
        // each renderer's position in the result.
        return renderers.toArray(new Renderer[0]);
    }
}
