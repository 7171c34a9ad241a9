/*
 * Wraps an HTTP response: its status, a header map with case-insensitive keys, and a body held
 * either as a stream or as a buffered byte array. It can write itself back out as a raw HTTP/1.1
 * response. The stream constructor wraps gzip-encoded bodies in a decompressing stream. body()
 * drains that stream once into a cached array and rewrites the headers to describe the decoded
 * bytes, and writeTo relies on that before it emits the header block. Read errors are recorded in
 * errorCode instead of being thrown. Only the stream constructor creates headers; getHeader, close
 * and storeCookies check for null.
 */
package app.hls;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;

import debug.Debug;
import streaming.manifest.ParseUtils;

public final class HttpResponse {
    /**
     * Matched against the stored key with exact case, because List.contains uses String.equals.
     */
    public static final List IGNORED_HEADERS = Collections.singletonList("Transfer-Encoding");

    public final String statusMessage;
    public int statusCode;
    public Debug.ErrorType errorCode;
    public TreeMap headers;
    public InputStream bodyStream;
    public byte[] body;

    public HttpResponse(final int statusCode, final String statusMessage) {
        this.errorCode = Debug.ErrorType.NONE;
        this.statusCode = 0;
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public HttpResponse(final Debug.ErrorType errorCode, final int statusCode, final String statusMessage) {
        this(statusCode, statusMessage);
        this.errorCode = errorCode;
    }

    public HttpResponse(final Map<String, List<String>> rawHeaders, final InputStream bodyStream, final int statusCode, final String statusMessage) {
        this(statusCode, statusMessage);
        // CASE_INSENSITIVE_ORDER lets lookups such as "set-cookie" or "Content-Encoding" match
        // whatever case the server sent.
        this.headers = new TreeMap(String.CASE_INSENSITIVE_ORDER);

        for (final Map.Entry<String, List<String>> entry : rawHeaders.entrySet()) {
            // Null keys are skipped because the case-insensitive comparator cannot compare null.
            if (entry.getKey() != null) {
                this.headers.put(entry.getKey(), entry.getValue());
            }
        }

        final List<String> contentEncoding = this.getHeader("Content-Encoding");
        // Only the first Content-Encoding value is checked, lowercased and matched as a substring.
        if (contentEncoding != null && contentEncoding.get(0).toLowerCase().contains("gzip")) {
            try {
                // The GZIPInputStream constructor reads the gzip header at once, so an IOException
                // here falls back to the undecoded stream.
                this.bodyStream = new GZIPInputStream(bodyStream);
            } catch (IOException e) {
                this.bodyStream = bodyStream;
            }
        } else {
            this.bodyStream = bodyStream;
        }
    }

    /**
     * bodyStream is set to null only after a successful close, so a second call does nothing to
     * the stream.
     */
    public void close() {
        if (this.bodyStream != null) {
            try {
                this.bodyStream.close();
                this.bodyStream = null;
            } catch (Exception ex) {
            }
        }

        if (this.headers != null) {
            this.headers.clear();
        }
    }

    /**
     * The result is cached, so later calls return the same array without touching the stream.
     */
    public byte[] body() {
        if (this.body != null) {
            return this.body;
        }
        final ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try {
            final byte[] data = new byte[65536];
            int res;
            while ((res = this.bodyStream.read(data)) != -1) {
                buf.write(data, 0, res);
            }
            buf.flush();
            this.body = buf.toByteArray();
            buf.close();

            // The headers now describe the decoded bytes. For example, a 4000-byte gzip body that
            // decodes to 20000 bytes leaves Content-Length "20000" and no Content-Encoding.
            this.headers.put("Content-Length", Collections.singletonList(Integer.toString(this.body.length)));
            this.headers.remove("Content-Encoding");
        } catch (Exception ex2) {
            Debug.logStackTrace();
            ex2.getMessage();
            this.errorCode = Debug.ErrorType.ERR_READ_STREAM;
            // On failure the body becomes an empty array, so later calls return it rather than
            // reading again.
            this.body = new byte[0];
        }
        return this.body;
    }

    /**
     * Prefers the length of the buffered body. Otherwise it parses the first Content-Length value,
     * and returns null when that header is absent.
     */
    public Integer getContentLength() {
        if (this.body != null) {
            return this.body.length;
        }
        final List<String> contentLength = this.getHeader("Content-Length");
        return (contentLength == null) ? null : ParseUtils.parseInt(contentLength.get(0));
    }

    public List<String> getHeader(final String key) {
        return (this.headers == null) ? null : (List<String>) this.headers.get(key);
    }

    /**
     * Builds the status line and every header line, ending with the blank line that separates
     * headers from the body. getBytes uses the platform default charset.
     */
    public byte[] toHeaderBytes() {
        final StringBuilder headerBuilder = new StringBuilder("HTTP/1.1 ");
        headerBuilder.append(this.statusCode).append(" ").append(this.statusMessage).append("\r\n");
        for (final Map.Entry<String, List<String>> header : (Set<Map.Entry<String, List<String>>>) this.headers.entrySet()) {
            final String key = (String)header.getKey();
            if (HttpResponse.IGNORED_HEADERS.contains(key)) {
                continue;
            }
            // List.toString gives "[a, b]"; stripping the brackets leaves "a, b", so several
            // values for one header are joined into a single comma-separated line.
            headerBuilder.append(header.getKey()).append(": ").append(header.getValue().toString().substring(1, header.getValue().toString().length() - 1)).append("\r\n");
        }
        headerBuilder.append("\r\n");
        return headerBuilder.toString().getBytes();
    }

    public void storeCookies(final CookieStore cookieStore, final String pageUrl) {
        if (this.headers == null) {
            return;
        }
        // The lowercase key still finds "Set-Cookie" because the map ignores case.
        final List<String> cookiesHeader = (List<String>)this.headers.get("set-cookie");
        if (cookiesHeader != null) {
            for (final String cookie : cookiesHeader) {
                try {
                    final List<HttpCookie> cookies = HttpCookie.parse(cookie);
                    // From each header value, only the first parsed cookie is stored.
                    if (cookies == null || cookies.size() <= 0) {
                        continue;
                    }
                    final HttpCookie httpCookie = cookies.get(0);
                    if (TextUtils.isEmpty(httpCookie.getDomain())) {
                        // A cookie without a domain gets the page URL as its domain, and that
                        // string becomes the URI under which the store files it.
                        httpCookie.setDomain(pageUrl);
                    }
                    // Parse errors and domains that are not valid URIs are swallowed, so one bad
                    // cookie does not stop the rest.
                    cookieStore.add(new URI(httpCookie.getDomain()), httpCookie);
                } catch (NullPointerException | IllegalArgumentException | URISyntaxException ex2) {}
            }
        }
    }

    /**
     * Returns the number of body bytes written, not counting the header block.
     */
    public int writeTo(final DataOutputStream out) {
        int bodyLength = 0;
        try {
            final List<String> contentEncoding = this.getHeader("Content-Encoding");
            // Gzip bodies are buffered before the headers are written, so the header bytes carry
            // the decoded Content-Length and no Content-Encoding, matching the decompressed body
            // that follows.
            if (contentEncoding != null && contentEncoding.get(0).contains("gzip")) {
                this.body();
            }
            out.write(this.toHeaderBytes());
            if (this.body != null) {
                out.write(this.body);
                bodyLength = this.body.length;
            } else if (this.bodyStream != null) {
                final byte[] data = new byte[65536];
                // Streams the body in 64 KiB chunks and adds up the bytes as they are written.
                for (int res = this.bodyStream.read(data); res != -1; res = this.bodyStream.read(data)) {
                    bodyLength += res;
                    out.write(data, 0, res);
                }
            }
            out.flush();
        } catch (Exception ex2) {
            Debug.logStackTrace();
            ex2.getMessage();
            // Output written before the failure stays written, and the byte count so far is
            // returned.
            this.errorCode = Debug.ErrorType.ERR_READ_STREAM;
        }
        return bodyLength;
    }
}
