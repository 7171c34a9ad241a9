package drm.license;

import android.net.Uri;

import androidx.media3.common.util.Util;

public final class StreamTypeResolver {

    /**
     * MIME checks are case-insensitive. A null mime matches none of them and falls through to the
     * URI.
     */
    public static int resolveStreamType(Uri uri, String mime) {

        // DASH maps to 0, HLS to 2 and MP4 to 4; any other type is inferred from the URI.

        if ("application/dash+xml".equalsIgnoreCase(mime)) {
            return 0;
        }
        boolean isMpegUrl = "application/x-mpegURL".equalsIgnoreCase(mime);
        if (isMpegUrl || "application/vnd.apple.mpegURL".equalsIgnoreCase(mime)) {
            return 2;
        }
        if ("video/mp4".equalsIgnoreCase(mime)) {
            return 4;
        } else {
            return Util.inferContentType(uri);
        }
    }
}
