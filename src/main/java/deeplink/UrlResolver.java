/*
 * Follows redirects by hand with HEAD requests, one HttpURLConnection per hop. It stops at a
 * non-3xx answer, a 3xx without Location, a target of another scheme, or after MAX_REDIRECTS hops.
 * Each hop blocks up to 10 s to connect and 10 s to read, and any IOException ends the whole
 * resolve.
 */
package deeplink;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Resolves a web link to the address it finally points to, following its redirects (short and
 * tracking links), so the link opens where it leads.
 */
public final class UrlResolver {
    private static final int TIMEOUT_MS = 10000;
    private static final int MAX_REDIRECTS = 5;

    /**
     * The last address reached; the link itself when it does not redirect.
     */
    public Uri resolve(Uri uri) throws IOException {
        Uri current = uri;
        // Example with a→b→c→d→e→f→g: a to e are requested, and e's answer f is returned without
        // being requested itself.
        for (int i = 0; i < MAX_REDIRECTS; i++) {
            HttpURLConnection connection = (HttpURLConnection) new URL(current.toString()).openConnection();
            try {
                // Automatic following is off so that each hop's Location, including a non-web one,
                // can be inspected here.
                connection.setInstanceFollowRedirects(false);
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setRequestMethod("HEAD");
                int code = connection.getResponseCode();
                String location = connection.getHeaderField("Location");
                if (code < 300 || code >= 400 || location == null) {
                    return current;
                }
                // An address of another scheme (an app link) is where the link leads.
                Uri target = Uri.parse(location);
                String scheme = target.getScheme();
                if (scheme != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                    return target;
                }
                // A relative location is taken against the address that sent it.
                current = Uri.parse(new URL(new URL(current.toString()), location).toString());
            } finally {
                connection.disconnect();
            }
        }
        return current;
    }
}
