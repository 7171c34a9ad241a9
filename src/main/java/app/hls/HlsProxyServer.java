/*
 * Accepts client sockets in a loop and gives each one to a pooled ClientHandler, which reads one
 * request line and its headers, sends the request upstream through Dispatcher, and writes the
 * reply back to the client socket. When a ConnectionHandler listener is set and the upstream reply
 * is 2xx, the body is inspected. An HLS master playlist has its relative URIs resolved against the
 * request's base path, and a media authentication URL is built from the stream host and session
 * id. Any other body is parsed as XML for a location. The resulting MediaKey is stored on the
 * listener, and its label replaces the response body. Every request, whether it succeeds or fails,
 * ends with a TransferDetails published through the inherited Signal, carrying transfer type,
 * status, byte count and elapsed time.
 */
package app.hls;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import app.callback.CallbackAdapter;
import app.callback.ResultCallback;
import connection.ConnectionHandler;
import debug.Debug;
import app.log.DebugLog;
import streaming.manifest.LocationHandler;
import streaming.manifest.MediaKey;
import streaming.manifest.UrlPatterns;

/**
 * Local HTTP proxy server that forwards requests and rewrites HLS playlists and media authentication responses.
 */
public final class HlsProxyServer extends Signal<TransferDetails> implements Runnable
{
    /**
     * When true, run() skips walking the error and stack trace of a failed accept loop.
     */
    public static boolean debugMode = false;
    /**
     * Already-bound socket supplied by the caller; the constructor caches its local port in
     * mListenPort.
     */
    public final ServerSocket mServerSocket;
    /**
     * Optional listener; when it is non-null, successful bodies are inspected and rewritten, the
     * transfer type becomes 1 instead of 4, and its mediaKey field is overwritten with each key
     * built.
     */
    public final ConnectionHandler mListener;
    /**
     * Cached pool, so every accepted client gets its own thread with no fixed upper limit.
     */
    public final ExecutorService mExecSvc;
    /**
     * Set by run(); clearing it ends the loop only after the current blocking accept returns.
     */
    public boolean    mRunning;
    /**
     * Fixed at 5000 by the constructor and handed, together with the two timeouts below, to every
     * ErrorRequest.
     */
    public final int mAcceptTimeout;
    public final int mConnectTimeout;
    public final int mReadTimeout;
    public final int mListenPort;

    /**
     * Pairs a transfer type code with the number of bytes written to the client; these become the
     * type and size of the published TransferDetails.
     */
    public static final class Outcome
    {
        public final int size;
        public final int type;

        public Outcome (int type, int size)
        {
            this.size = size;
            this.type = type;
        }

    }

    @Override
    public void run ()
    {
        try
        {
            mRunning = true;

            while (mRunning)
            {
                final Socket client = mServerSocket.accept();
                final Runnable runner = new ClientHandler(client);

                Debug.log();
                mExecSvc.execute(runner);
            }

            // Reached only when mRunning is cleared; shutdown lets handlers already submitted
            // finish but accepts no new ones.
            mExecSvc.shutdown();
        }
        catch (final Throwable error)
        {
            // The failure details are walked only when debugMode is false.
            if (!debugMode)
            {
                Debug.log();
                error.getMessage();

                for (StackTraceElement trace : error.getStackTrace())
                {
                    Debug.log();
                    trace.toString();
                }
            }
        }
    }

    /**
     * Requires an open ServerSocket, since its local port is read immediately. The shared
     * Dispatcher cookie store is emptied so that no cookies from earlier sessions are sent
     * upstream by this server.
     */
    public HlsProxyServer (final ServerSocket mServerSocket, ConnectionHandler listener, int connectTimeout, int readTimeout)
    {
        this.mAcceptTimeout = 5000;
        this.mConnectTimeout = connectTimeout;
        this.mReadTimeout = readTimeout;
        this.mServerSocket = mServerSocket;
        this.mListenPort = mServerSocket.getLocalPort();
        this.mListener = listener;
        this.mExecSvc = Executors.newCachedThreadPool();

        // Clear cookieStore
        Dispatcher.cookieManager.getCookieStore().removeAll();
        Debug.log();
    }

    /**
     * Serves exactly one request per accepted socket, and all of its output goes to that socket.
     */
    public final class ClientHandler implements Runnable
    {
        public final Socket client;

        public ClientHandler(final Socket socket)
        {
            this.client = socket;
        }

        @Override
        public void run()
        {
            String USER_AGENT = "User-Agent";

            try
            {
                final OutputStream clientOut = client.getOutputStream();
                final DataOutputStream dataOutputStream = new DataOutputStream(clientOut);
                final InputStream clientIn = client.getInputStream();
                final InputStreamReader inputStreamReader = new InputStreamReader(clientIn);
                final BufferedReader clientReader = new BufferedReader(inputStreamReader);
                final HashMap<String, String> headers = new HashMap<>();

                // Fills headers from the client's request and returns the request URL; a null or
                // empty result means no usable request was read.
                final String url = ErrorRequest.readPathAndHeaders(clientReader, headers);

                final ErrorRequest req;
                if (TextUtils.isEmpty(url))
                {
                    req = null;
                }
                else
                {
                    // A default User-Agent is added only when the client sent none, so a client's
                    // own value is forwarded unchanged.
                    if(!headers.containsKey(USER_AGENT))
                        headers.put(USER_AGENT, Debug.userAgent);

                    req = new ErrorRequest(url, headers, mAcceptTimeout,
                            mConnectTimeout, mReadTimeout);
                }

                //Start counting time and dispatch
                final long startedMillis = System.currentTimeMillis();

                // Every write to the client and the publish call for a readable request happen
                // inside this callback, not after dispatch returns.
                if (null != req)
                {
                    Debug.log();
                    Dispatcher.dispatch(req, new ResultCallback<HttpResponse> ()
                    {
                        @Override
                        public void onResult(final CallbackAdapter cbAdapter)
                        {
                            final HttpResponse resp = (HttpResponse) cbAdapter.target;
                            final Integer contentLength = resp.getContentLength();
                            // A missing Content-Length counts as 0. This provisional size survives
                            // only on the non-2xx path; every 2xx branch replaces it with the byte
                            // count actually written.
                            final int len = null != contentLength ? resp.getContentLength() : 0;

                            //Needed to send proper status code back to the caller
                            final int statusCode = resp.statusCode;

                            final ClientHandler clientHandler = ClientHandler.this;
                            final HlsProxyServer hlsServer = clientHandler.outerServer();
                            final ConnectionHandler localListener = hlsServer.mListener;

                            // Type 1 marks a listener-driven transfer and 4 marks one without a
                            // listener; it also serves as the type for an unchanged pass-through.
                            final int transferType = null != localListener ? 1 : 4;
                            Outcome supply = new Outcome(transferType, len);

                            //Check if HTTP Success returned or not.
                            if (resp.statusCode >= 200 && resp.statusCode < 300)
                            {
                                Debug.log();

                                if (null != localListener)
                                {
                                    final ConnectionHandler connectionHandler = (ConnectionHandler) localListener;
                                    String line;

                                    String baseUrl = req.url.substring(0,req.url.lastIndexOf("/")) + "/";

                                    if (null == resp.body())
                                    {
                                        line = null;
                                    }
                                    else
                                    {
                                        // Decoded with the platform default charset, because both
                                        // detection paths below work on text.
                                        line = new String(resp.body());
                                    }

                                    // A null body leaves supply null, so the untouched response is
                                    // written by the pass-through below.
                                    if (null == line) {
                                        supply = null;
                                    } else
                                    {
                                        MediaKey localKey;
                                        // Case-insensitive test for a leading #EXTM3U tag; bodies
                                        // shorter than the tag, or starting with anything else,
                                        // take the XML path.
                                        if (line.length() < "#EXTM3U".length() ||
                                                !"#EXTM3U".equalsIgnoreCase(
                                                line.substring(0, "#EXTM3U".length())))
                                        {
                                            DebugLog.trace();
                                            final byte[] lineBytes = line.getBytes();
                                            InputStream inputStream = new ByteArrayInputStream(lineBytes);
                                            // A fresh SAX parser runs LocationHandler over the
                                            // body bytes to pull out a location and an analytics
                                            // URL.
                                            SAXParserFactory factory = SAXParserFactory.newInstance();
                                            MediaKey mediaKeyAuth = null;

                                            try
                                            {
                                                SAXParser parser = factory.newSAXParser();
                                                LocationHandler handler = new LocationHandler();
                                                parser.parse(inputStream, handler);

                                                // A failed handler leaves mediaKeyAuth null, so no
                                                // key is built and the original body is passed
                                                // through.
                                                if (handler.failed)
                                                {
                                                    DebugLog.trace();
                                                }
                                                else
                                                {
                                                    mediaKeyAuth = new MediaKey(handler.location,
                                                            handler.analyticsUrl,
                                                            2000, new String(lineBytes));
                                                }

                                            }
                                            catch(final Throwable error)
                                            {
                                                // Parse errors are swallowed with the same effect as
                                                // a failed handler: no key, and the response is
                                                // forwarded unchanged.
                                                Debug.log();
                                            }

                                            // The listener's key is replaced on every XML
                                            // response, set to null when parsing did not succeed.
                                            connectionHandler.mediaKey = mediaKeyAuth;
                                            localKey = mediaKeyAuth;
                                        }

                                        else
                                        {
                                            DebugLog.trace();
                                            // parse HLS playlist
                                            String location, sessionId, host, analyticsUrl, pauseUrl;
                                            MediaKey mediaKeyAuth = null;
                                            // The request URL later supplies the scheme, port,
                                            // path and query of the authentication URL.
                                            location = req.url;

                                            if (TextUtils.isEmpty(baseUrl))
                                            {
                                                // Fall back to the base path taken from the request url
                                                Matcher urlMatcher = UrlPatterns.CONTENT_LINE_PATTERN.matcher(location);
                                                if (urlMatcher.find())
                                                {
                                                    Matcher baseMatcher = UrlPatterns.BASE_PATH_PATTERN.matcher(urlMatcher.group(1));
                                                    if (baseMatcher.find())
                                                    {
                                                        baseUrl = baseMatcher.group(1);
                                                    }
                                                    else
                                                    {
                                                        baseUrl = "";
                                                    }
                                                }
                                                else
                                                {
                                                    baseUrl = "";
                                                }
                                            }

                                            // Maps the tag name, with its leading #, to the text
                                            // after the first colon, for tags whose names contain
                                            // neither MEDIA nor STREAM. A repeated tag keeps its
                                            // last value.
                                            final Map<String, String> tagParams = new HashMap<>();

                                            // Only master playlists with variant-stream tags are
                                            // rewritten and produce a key; any other playlist
                                            // leaves mediaKeyAuth null and is passed through
                                            // unchanged.
                                            if (line.contains("#EXT-X-STREAM-INF:"))
                                            {
                                                final StringBuilder rewritten = new StringBuilder();
                                                sessionId = null;
                                                host = null;

                                                // Splitting on one or more line breaks drops blank
                                                // lines and accepts both \r\n and \n; the rebuilt
                                                // playlist uses \n only and ends with a trailing
                                                // newline.
                                                for (String line2: line.split("\\r?\\n+"))
                                                {
                                                    if (line2.startsWith("#"))
                                                    {
                                                        // Check all the relevant tags in HLS playlist.
                                                        int idx = line2.indexOf(':');
                                                        if (idx != -1)
                                                        {
                                                            String params = line2.substring(idx + 1);
                                                            // Plain tags are recorded in tagParams. Tags whose
                                                            // names contain STREAM but not X-STREAM, such as
                                                            // EXT-X-MEDIA, get their URI attribute rewritten.
                                                            // EXT-X-STREAM-INF lines are copied as they are.
                                                            if (!line2.substring(0, idx).contains("MEDIA") &&
                                                                !line2.substring(0, idx).contains("STREAM"))
                                                            {
                                                                tagParams.put(line2.substring(0, idx), params);
                                                            }
                                                            else if (!line2.substring(0, idx).contains("X-STREAM"))
                                                            {
                                                                    // Captures each NAME=value attribute, with the value
                                                                    // either quoted (commas allowed inside) or running
                                                                    // up to the next comma. For example,
                                                                    // TYPE=AUDIO,URI="a/x.m3u8" yields TYPE→AUDIO and
                                                                    // URI→"a/x.m3u8".
                                                                    Pattern compiledPattern = Pattern.compile("(?:,?)([A-Z0-9-]+?)[=](\".*?\"|[^\",]+)(?=,|\\s*$)", Pattern.MULTILINE);
                                                                    Matcher matcher = compiledPattern.matcher(params);

                                                                    // A HashMap, so a rebuilt line may list attributes
                                                                    // in a different order than the source, and a
                                                                    // repeated attribute name keeps its last value.
                                                                    Map<String,String> outMap = new HashMap<String,String>();
                                                                    while(matcher.find())
                                                                    {
                                                                        if(matcher.groupCount() == 2)
                                                                            outMap.put(matcher.group(1), matcher.group(2));
                                                                    }

                                                                    boolean replacing = false;

                                                                    if(outMap.size() > 0)
                                                                    {
                                                                        for (Map.Entry<String,String> entry : outMap.entrySet())
                                                                        {
                                                                            String attr = entry.getKey();
                                                                            if(attr.equals("URI"))
                                                                            {
                                                                                // Drops the first and last character, meaning the
                                                                                // quotes around a quoted value, before the URI is
                                                                                // resolved.
                                                                                String uriInPlaylist = entry.getValue().substring(1, entry.getValue().length() - 1);
                                                                                String finalUri;
                                                                                try
                                                                                {
                                                                                    finalUri = new URL(new URL(baseUrl), uriInPlaylist).toString();
                                                                                }
                                                                                catch (final Throwable error)
                                                                                {
                                                                                    throw new RuntimeException(error);
                                                                                }
                                                                                if(finalUri != null)
                                                                                {
                                                                                    replacing = true;
                                                                                    entry.setValue("\"" + finalUri + "\"");
                                                                                }

                                                                                break;
                                                                            }
                                                                        }

                                                                        // The line is rebuilt only when a URI was replaced;
                                                                        // otherwise the original text is kept exactly.
                                                                        if(replacing)
                                                                        {
                                                                            StringBuilder sb = new StringBuilder();
                                                                            for (Map.Entry<String,String> entry : outMap.entrySet())
                                                                            {
                                                                                if(sb.length() > 0) sb.append(",");
                                                                                sb.append(entry.getKey()).append("=").append(entry.getValue());
                                                                            }
                                                                            // The tag name and its colon are kept, followed by
                                                                            // the comma-joined attributes with their new quoted
                                                                            // URI.
                                                                            line2 = line2.substring(0, idx) + ":" +sb.toString();
                                                                        }
                                                                    }

                                                            }
                                                        }
                                                    }

                                                    else
                                                    {
                                                        // Untagged lines are variant URIs; they are made
                                                        // absolute against baseUrl when one is known.
                                                        if (!TextUtils.isEmpty(baseUrl))
                                                        {
                                                            try
                                                            {
                                                                line2 = new URL(new URL(baseUrl), line2).toString();
                                                            }
                                                            catch (final Throwable error)
                                                            {
                                                                throw new RuntimeException(error);
                                                            }
                                                        }

                                                        // The session id comes from the first variant URI
                                                        // matching SESSION_ID_PATTERN; later lines are not
                                                        // searched once it is found.
                                                        if (null == sessionId)
                                                        {
                                                            Matcher matched = UrlPatterns.SESSION_ID_PATTERN.matcher(line2);

                                                            if (matched.find())
                                                            {
                                                                sessionId = matched.group(1);
                                                            }
                                                        }

                                                        // The host comes from the first variant line that
                                                        // parses as a URL; parse failures are ignored so a
                                                        // later line can still supply it.
                                                        if (null == host)
                                                        {
                                                            URL streamUrl = null;
                                                            try
                                                            {
                                                                streamUrl = new URL(line2);
                                                            }
                                                            catch (final Throwable error) {}
                                                            host = null == streamUrl ? null : streamUrl.getHost();
                                                        }

                                                    }

                                                    rewritten.append(line2);
                                                    rewritten.append('\n');
                                                }
                                                // Looked up by tag name including the leading #,
                                                // because that is how tagParams keys were stored.
                                                analyticsUrl = tagParams.get("#EXT-X-YOSPACE-ANALYTICS-URL");
                                                pauseUrl = tagParams.get("#EXT-X-YOSPACE-PAUSE");

                                                if (null == analyticsUrl)
                                                {
                                                    DebugLog.trace();
                                                }
                                                else
                                                {
                                                    // Quotes around the attribute value are stripped
                                                    // from the analytics URL before it goes into the
                                                    // key.
                                                    analyticsUrl = analyticsUrl.replaceAll("\"", "");
                                                    if (null != pauseUrl)
                                                    {
                                                        pauseUrl.replaceAll("\"", "");
                                                    }
                                                }

                                                // If the request URL fails to parse, url stays null
                                                // and no key is built.
                                                URL url = null;
                                                try
                                                {
                                                    url = new URL(location);
                                                }
                                                catch (final Throwable error) {}

                                                // A key is built only when the request URL parsed
                                                // and at least one variant line supplied a host.
                                                if ((null != url) && (null != host))
                                                {

                                                    final String path = url.getPath();
                                                    final int portRaw = url.getPort();
                                                    String portStr = "";

                                                    // A port is written only when the request URL names
                                                    // one explicitly, so default ports stay implicit.
                                                    if (-1 != portRaw)
                                                    {
                                                        portStr = ":" + Integer.toString(portRaw);
                                                    }

                                                    final String scheme = url.getProtocol();
                                                    // Get the id after the last /
                                                    String id = path.substring(url.getPath().lastIndexOf('/') + 1);

                                                    // Remove the .m3u8 if it exists
                                                    if (id.endsWith(".m3u8"))
                                                        id = id.substring(0, id.length() - 5);

                                                    // Query of the original request, carried over to the
                                                    // authentication URL.
                                                    String query = url.getQuery();

                                                    // Append the encoded original host when the query is signed
                                                    if (!TextUtils.isEmpty(query) && query.contains("ss.sig="))
                                                    {
                                                        // For a query containing ss.sig=, appends yo.oh=
                                                        // with the request host Base64-encoded on a single
                                                        // line and then URI-encoded, so characters such as
                                                        // +, / and = survive inside the query.
                                                        query = new StringBuilder(query).append("&yo.oh=")
                                                                .append(Uri.encode(Base64.encodeToString(url.getHost().getBytes(), Base64.NO_WRAP)))
                                                                .toString();
                                                    }

                                                    // build the media authentication url
                                                    StringBuilder sb = new StringBuilder(scheme);
                                                    sb.append("://");
                                                    sb.append(host);
                                                    sb.append(portStr);
                                                    sb.append(path);
                                                    sb.append(";jsessionid=");
                                                    sb.append(sessionId);
                                                    if(!TextUtils.isEmpty(query))
                                                    {
                                                        sb.append("?");
                                                        sb.append(query);
                                                    }
                                                    // The key carries the authentication URL, the
                                                    // analytics URL and the rewritten playlist text.
                                                    mediaKeyAuth = new MediaKey(sb.toString(), analyticsUrl,
                                                            2600, rewritten.toString());
                                                }
                                            }

                                            // The listener's key is replaced on every playlist
                                            // response, with null when none was built.
                                            connectionHandler.mediaKey = mediaKeyAuth;
                                            localKey = mediaKeyAuth;
                                        }

                                        final MediaKey key = localKey;

                                        // With a key, the body becomes the bytes of its label.
                                        // Content-Length is set to that byte count, and
                                        // Content-Encoding is removed because the new body is not
                                        // encoded. The Outcome records the bytes writeTo reports.
                                        if (null != key)
                                        {
                                            final String descr = key.label;
                                            final byte[] descrArr = descr.getBytes();

                                            resp.body = descrArr;

                                            final TreeMap<String, List<String>> headers = resp.headers;
                                            final List<String> descrLen = Collections.singletonList(Integer.toString(descrArr.length));

                                            headers.put("Content-Length", descrLen);
                                            headers.remove("Content-Encoding");

                                            int responseSize = resp.writeTo(dataOutputStream);

                                            final Outcome outcome = new Outcome(1, responseSize);
                                            supply = outcome;
                                        }
                                        else
                                        {
                                            DebugLog.trace();
                                            supply = null;
                                        }
                                    }

                                    // Pass-through for a null body or a missing key: the upstream
                                    // response is written unchanged.
                                    if (null == supply)
                                    {
                                        final Integer len2 = resp.writeTo (dataOutputStream);
                                        supply = new Outcome(transferType, len2);
                                    }
                                }
                                else
                                {
                                    // Without a listener only the content type decides the transfer type
                                    final List<String> contentTypes = resp.getHeader("Content-Type");
                                    // First Content-Type value, lowercased; a missing header
                                    // becomes an empty string.
                                    final String contentType = (null != contentTypes ? contentTypes.get(0) : "").toLowerCase();
                                    final int streamType;
                                    // Either HLS playlist MIME type gives type 2; every other
                                    // content type, including none, gives type 3.
                                    if (contentType.contains("application/x-mpegurl")
                                            || contentType.contains("application/vnd.apple.mpegurl"))
                                    {
                                        streamType = 2;
                                    }
                                    else
                                    {
                                        contentType.contains("video/mp2t");
                                        streamType = 3;
                                    }
                                    final Integer len2 = resp.writeTo(dataOutputStream);
                                    supply = new Outcome(streamType, len2);
                                }
                            }
                            else
                            {
                                // For a non-2xx status, the response is forwarded only when
                                // errorCode is NONE; otherwise nothing is written to the client.
                                if(resp.errorCode == Debug.ErrorType.NONE)
                                {
                                    resp.writeTo(dataOutputStream);
                                }

                                Debug.log();
                                Objects.toString(resp.errorCode);
                            }
                            // Closing the reader also closes the socket input stream, and closing
                            // that stream closes the socket, so this ends the client connection
                            // after the reply.
                            resp.close();

                            try
                            {
                                clientReader.close();
                            }
                            catch (final IOException err) {}

                            // Published once per handled request. Elapsed time is measured from
                            // just before dispatch, and level -1 marks a transfer that reached
                            // this callback.
                            hlsServer.publish(new TransferDetails(req.url ,
                                supply.type,
                                statusCode,
                                resp.errorCode,
                                supply.size,
                                System.currentTimeMillis() - startedMillis,
                                -1));

                        }
                    });
                }
                else {
                    // No request could be read from the client
                    Debug.log();
                    // No URL was read. No response is written; an event with type 4, status -1,
                    // ERR_MALFORMED_URL, size 0 and level 0 is published.
                    final Debug.ErrorType errType = Debug.ErrorType.ERR_MALFORMED_URL;
                    errType.toString();
                    final HlsProxyServer hlsServer = this.outerServer();
                    // Reads again from the same reader, without collecting headers, only to get a
                    // URL to label the event.
                    final String requestLine = ErrorRequest.readPathAndHeaders(clientReader, null);
                    final long now = System.currentTimeMillis();
                    final long elapsedMillis = now - startedMillis;
                    hlsServer.publish(new TransferDetails(requestLine, 4, -1, errType, 0, elapsedMillis, 0));

                }
            }
            catch (final Exception error)
            {
                // Any exception in setting up streams, reading the request or dispatching ends
                // here. It publishes an event with an empty URL, type 4, status -1, error NONE and
                // zero size and time.
                if (null != error.getMessage())
                {
                    error.getMessage();
                }
                else
                {
                    error.toString();
                }

                Debug.log();

                for (StackTraceElement trace : error.getStackTrace())
                {
                    Debug.log();
                    trace.toString();
                }

                final Debug.ErrorType errType = Debug.ErrorType.NONE;
                final HlsProxyServer hlsServer = this.outerServer();

                hlsServer.publish(new TransferDetails("", 4, -1, errType, 0, 0, 0));

            }
        }

        /**
         * Gives the anonymous callback, whose own this is the callback, a way to reach the server
         * for publishing.
         */
        final HlsProxyServer outerServer()
        {
            // Return instance of proxy server
            return HlsProxyServer.this;
        }
    }
}
