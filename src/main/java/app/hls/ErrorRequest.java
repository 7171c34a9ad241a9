/*
 * Holds the URL, header map and three timeouts of an outgoing request, with defaults of 5000 ms
 * for connect and read and 15000 ms in total. The constructors chain, so the fullest one starts
 * from those defaults and then overwrites them. A static helper parses a raw HTTP request from a
 * reader: the request line gives the path, and the lines after it become header entries.
 */
package app.hls;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public final class ErrorRequest {
    public String url;
    public Map<String, String> headers;
    public int connectTimeout;
    public int readTimeout;
    public int totalTimeout;


    public ErrorRequest(String url) {
        headers = new HashMap<>();
        connectTimeout = 5000;
        readTimeout = 5000;
        totalTimeout = 15000;
        this.url = url;
    }

    /**
     * The User-Agent header is added only when the agent string is neither null nor empty.
     */
    public ErrorRequest(String url, String userAgent) {
        this(url);

        if (!TextUtils.isEmpty(userAgent)) {
            headers.put("User-Agent", userAgent);
        }
    }

    public ErrorRequest(String url, HashMap httpHeader,
                 int connectTimeout, int readTimeout, int totalTimeout) {
        // Passing "" means no User-Agent entry is added. The map built by the chained constructors
        // is then replaced by httpHeader, so the caller's map is used as is.
        this(url, "");
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.totalTimeout = totalTimeout;
        this.headers = httpHeader;
    }

    public String getUrl() {
        return url;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getTotalTimeout() {
        return totalTimeout;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setUrl(String privateUrl) {
        this.url = privateUrl;
    }
    /**
     * reads the http request uri path and headers
     * values from the given reader
     *
     * @return a string with the uri
     */
    public static String readPathAndHeaders(BufferedReader in, HashMap mHeaders)
    {
        String uri = "";

        try {
            String line;
            line = in.readLine();
            int i = 0;
            // Reading stops at end of stream or at the first blank or whitespace-only line, which
            // ends the header block.
            while (line != null && (new StringTokenizer(line)).hasMoreTokens()) {
                if (i == 0) {  // Parse the URI from the first line
                    // A request line such as "GET /seg1.ts HTTP/1.1" yields "/seg1.ts". A line
                    // with no space throws, and the catch below returns the uri as it stands.
                    uri = line.split(" ")[1];
                } else { // Parse the remaining stuff to HashMap
                    String[] data = line.split(":");
                    if (data.length == 2 && mHeaders != null) {
                        mHeaders.put(data[0], data[1]);
                    }
                }
                line = in.readLine();
                i++;
            }

        } catch (Exception ignored) {
            // On an exception the uri is returned before the leading slash is stripped.
            return uri;
        }

        // Strips the leading slash, so "/seg1.ts" is returned as "seg1.ts".
        if (uri.startsWith("/")) {
            uri = uri.substring(1);
        }
        return uri;
    }

}
