/*
 * Performs blocking HTTP requests with HttpURLConnection and turns every outcome into an
 * HttpResponse instead of an exception. execute resolves the URL, applies timeouts, headers and
 * the stored cookies, reads the status and body, and then stores the response's cookies. dispatch
 * runs execute on the caller's thread, and enqueue does the same on the shared pool. Failures
 * before a status arrives become error responses with status -1, tagged as malformed URL, connect
 * timeout or connect failure.
 */
package app.hls;

import app.callback.CallbackAdapter;
import app.callback.ResultCallback;
import debug.Debug;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the HTTP requests of the ad and stream code. The cookies that responses set are kept in
 * cookieManager and sent again with later requests to the same host.
 */
public final class Dispatcher {
    /**
     * With a null store the manager uses its default in-memory store, so cookies last only as long
     * as the process. ACCEPT_ALL keeps cookies from any host, and the manager is shared by all
     * requests.
     */
    public static final CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
    /**
     * The cached pool creates threads as they are needed and reuses idle ones, so concurrent
     * enqueue calls never wait for each other.
     */
    static final ExecutorService executor = Executors.newCachedThreadPool();

    private Dispatcher() {
    }

    /**
     * Runs the request on the calling thread and hands the response to the callback. Without a
     * callback the response is closed unread.
     */
    public static void dispatch(ErrorRequest request, ResultCallback<HttpResponse> callback) {
        HttpResponse response = execute(request);
        if (callback != null) {
            callback.onResult(new CallbackAdapter(response));
        } else {
            response.close();
        }
    }

    /**
     * Like dispatch, on a pooled thread.
     */
    public static void enqueue(final ErrorRequest request, final ResultCallback<HttpResponse> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                dispatch(request, callback);
            }
        });
    }

    /**
     * A failure before a status arrives gives a response with status -1 and its error type.
     */
    static HttpResponse execute(ErrorRequest request) {
        URL url;
        URI uri;
        try {
            // Both a bad URL string and a URL that cannot become a URI end up as
            // ERR_MALFORMED_URL; String.valueOf turns a null message into the text "null".
            url = new URL(request.url);
            uri = url.toURI();
        } catch (Exception e) {
            return new HttpResponse(Debug.ErrorType.ERR_MALFORMED_URL, -1, String.valueOf(e.getMessage()));
        }
        HttpURLConnection connection;
        int status;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(request.connectTimeout);
            connection.setReadTimeout(request.readTimeout);
            if (request.headers != null) {
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Stored cookies are joined by hand, e.g. a=1 and b=2 give "a=1; b=2". The header is
            // set after the caller's headers, so it replaces any Cookie header the request
            // carried.
            List<HttpCookie> cookies = cookieManager.getCookieStore().get(uri);
            if (!cookies.isEmpty()) {
                StringBuilder cookieHeader = new StringBuilder();
                for (HttpCookie cookie : cookies) {
                    if (cookieHeader.length() > 0) {
                        cookieHeader.append("; ");
                    }
                    cookieHeader.append(cookie.getName()).append('=').append(cookie.getValue());
                }
                connection.setRequestProperty("Cookie", cookieHeader.toString());
            }
            // getResponseCode opens the connection and sends the request, so connection failures
            // surface here; SocketTimeoutException must be caught before the more general
            // IOException.
            status = connection.getResponseCode();
        } catch (SocketTimeoutException e) {
            return new HttpResponse(Debug.ErrorType.ERR_CONNECT_TIMEOUT, -1, String.valueOf(e.getMessage()));
        } catch (IOException e) {
            return new HttpResponse(Debug.ErrorType.ERR_CONNECT, -1, String.valueOf(e.getMessage()));
        }
        InputStream body;
        try {
            // Error statuses expose their body through getErrorStream, which can be null, and a
            // failed read also leaves no stream. The empty stream below guarantees that every
            // response has a non-null body.
            body = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        } catch (IOException e) {
            body = null;
        }
        if (body == null) {
            body = new ByteArrayInputStream(new byte[0]);
        }
        String message;
        try {
            message = connection.getResponseMessage();
        } catch (IOException e) {
            message = "";
        }
        HttpResponse response = new HttpResponse(connection.getHeaderFields(), body, status, message);
        // Cookies are stored under the host of the URL that was requested, not of any redirect
        // target.
        response.storeCookies(cookieManager.getCookieStore(), url.getHost());
        return response;
    }
}
