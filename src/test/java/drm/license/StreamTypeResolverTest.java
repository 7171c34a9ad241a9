/*
 * Checks that StreamTypeResolver.resolveStreamType turns a URI and an optional MIME type into a
 * Media3 content type. A known MIME type decides the result, compared without regard to case. When
 * the MIME type is null or not one of the known ones, the URI decides instead.
 */
package drm.license;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import androidx.media3.common.C;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StreamTypeResolverTest {

    /**
     * The path has no extension, so the URI gives no hint and only the MIME type can choose the
     * type.
     */
    private static final Uri STREAM = Uri.parse("http://localhost/stream/index");

    @Test
    public void mapsTheMimeTypeIgnoringCase() {
        assertEquals(C.CONTENT_TYPE_DASH, StreamTypeResolver.resolveStreamType(STREAM, "application/DASH+xml"));
        assertEquals(C.CONTENT_TYPE_HLS, StreamTypeResolver.resolveStreamType(STREAM, "application/x-mpegurl"));
        assertEquals(C.CONTENT_TYPE_HLS, StreamTypeResolver.resolveStreamType(STREAM, "application/vnd.apple.mpegURL"));
        // video/mp4 is not mapped and the URI has no extension, so the result falls to OTHER.
        assertEquals(C.CONTENT_TYPE_OTHER, StreamTypeResolver.resolveStreamType(STREAM, "video/mp4"));
    }

    @Test
    public void withoutAKnownMimeTheTypeComesFromTheUri() {
        Uri live = Uri.parse("http://localhost/live/radio.m3u8");

        assertEquals(C.CONTENT_TYPE_HLS, StreamTypeResolver.resolveStreamType(live, null));
        // An unmapped MIME type falls back to the .m3u8 extension, which gives HLS.
        assertEquals(C.CONTENT_TYPE_HLS, StreamTypeResolver.resolveStreamType(live, "audio/aac"));
    }
}
