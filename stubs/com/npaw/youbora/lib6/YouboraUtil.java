/* Stand-in for the Youbora (NPAW) analytics SDK (not served): it keeps the reported state and sends nothing. Written from the app's calls. */
package com.npaw.youbora.lib6;

import java.util.Locale;

/** Formatting helpers of the analytics SDK. */
public final class YouboraUtil {
    private YouboraUtil() {
    }

    /** "WIDTHxHEIGHT@BITRATE", each part left out when it is not positive. */
    public static String buildRenditionString(int width, int height, long bitrate) {
        StringBuilder sb = new StringBuilder();
        if (width > 0 && height > 0) {
            sb.append(width).append('x').append(height);
        }
        if (bitrate > 0) {
            if (sb.length() > 0) {
                sb.append('@');
            }
            if (bitrate < 1000) {
                sb.append(bitrate).append("bps");
            } else if (bitrate < 1000000) {
                sb.append(String.format(Locale.US, "%.0fKbps", bitrate / 1000.0));
            } else {
                sb.append(String.format(Locale.US, "%.2fMbps", bitrate / 1000000.0));
            }
        }
        return sb.toString();
    }
}
