/*
 * Applies PlaybackItemMapper to a stream URL and checks the items it returns; the mapper is built
 * on a SessionCallback of a Robolectric-built TG5MediaSessionService. Only the first asked item
 * survives. It keeps its media id, takes the URL as its URI, has its live offsets fixed at 0 and
 * gets app-resource artwork. A null URL leaves it without local configuration, and an empty
 * request maps to an empty list.
 */
package player2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import androidx.media3.common.MediaItem;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import it.obvara.tg5.service.media3.TG5MediaSessionService;

/** The live audio item a controller asks for is rebuilt around the endpoint's stream URL. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackItemMapperTest {

    /**
     * buildService(...).get() returns the service instance without running its lifecycle.
     */
    private final TG5MediaSessionService.SessionCallback callback =
            new TG5MediaSessionService.SessionCallback(Robolectric.buildService(TG5MediaSessionService.class).get());

    @Test
    @SuppressWarnings("unchecked")
    public void keepsOnlyTheFirstItemPinnedToTheLiveEdgeAndANullUrlLeavesNoUri() throws Exception {
        List<MediaItem> asked = Arrays.asList(
                new MediaItem.Builder().setMediaId("Edizione delle 20:00").build(),
                new MediaItem.Builder().setMediaId("other").build());

        List<MediaItem> items = (List<MediaItem>) new PlaybackItemMapper(callback, asked, 0).apply("http://127.0.0.1/live.m3u8");
        assertEquals(1, items.size());
        MediaItem item = items.get(0);
        assertEquals("Edizione delle 20:00", item.mediaId);
        assertEquals(Uri.parse("http://127.0.0.1/live.m3u8"), item.localConfiguration.uri);
        // Min and max live offset both at 0 pin playback to the live edge.
        assertEquals(0L, item.liveConfiguration.minOffsetMs);
        assertEquals(0L, item.liveConfiguration.maxOffsetMs);
        assertEquals("android.resource", item.mediaMetadata.artworkUri.getScheme());

        List<MediaItem> withoutUrl = (List<MediaItem>) new PlaybackItemMapper(callback, asked, 0).apply(null);
        assertNull(withoutUrl.get(0).localConfiguration);
        // With nothing asked, there is no first item to rebuild.
        assertEquals(Collections.emptyList(), new PlaybackItemMapper(callback, Collections.emptyList(), 0).apply("http://127.0.0.1/x"));
    }
}
