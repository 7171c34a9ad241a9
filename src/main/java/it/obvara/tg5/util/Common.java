/*
 * Static helpers in a class that is never instantiated; getRedirUri makes one request without
 * following redirects.
 */
package it.obvara.tg5.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Helpers of the older screens and services.
 */
public final class Common {

    private Common() {
    }

    /**
     * The address a stream URL redirects to (its Location header), or the URL itself when the
     * server answers without a redirect. Blocks on the network: call it off the main thread.
     */
    public static String getRedirUri(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Redirects must not be followed here, or the headers read would be the final answer's
        // rather than the redirect's.
        connection.setInstanceFollowRedirects(false);
        try {
            // Reading the header sends the request; an I/O failure propagates only after the
            // connection is closed.
            String location = connection.getHeaderField("Location");
            return location != null ? location : url;
        } finally {
            connection.disconnect();
        }
    }
}
