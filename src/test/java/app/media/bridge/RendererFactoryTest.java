package app.media.bridge;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.C;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RendererFactoryTest {

    @Test
    public void buildsVideoAudioTextMetadataAndMotionRenderersInThatOrder() {
        RendererFactory factory = new RendererFactory(RuntimeEnvironment.getApplication());

        Renderer[] renderers = factory.createRenderers(
                new Handler(Looper.getMainLooper()),
                new VideoRendererEventListener() {},
                new AudioRendererEventListener() {},
                cueGroup -> {},
                metadata -> {});

        assertEquals(5, renderers.length);
        assertEquals(C.TRACK_TYPE_VIDEO, renderers[0].getTrackType());
        assertEquals(C.TRACK_TYPE_AUDIO, renderers[1].getTrackType());
        assertEquals(C.TRACK_TYPE_TEXT, renderers[2].getTrackType());
        assertEquals(C.TRACK_TYPE_METADATA, renderers[3].getTrackType());
        assertEquals(C.TRACK_TYPE_CAMERA_MOTION, renderers[4].getTrackType());
    }
}
