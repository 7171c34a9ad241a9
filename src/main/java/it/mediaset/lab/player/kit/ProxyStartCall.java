/*
 * Starts a local HLS proxy in front of a stream. The source URL gets extra query parameters, and a
 * proxy server then listens on a free local port in its own thread. A callback is registered to
 * serve the built request. The result is a ProxyHandle that pairs the server with the request
 * builder. It is null when OkHttp cannot parse the source URL, or when the server socket or server
 * cannot be created.
 */
package it.mediaset.lab.player.kit;

import connection.ConnectionHandler;
import debug.DebugFlags;
import app.hls.HlsProxyServer;
import it.mediaset.lab.sdk.internal.ConsentUtils;
import debug.Debug;
import ads.ProxyCallback;
import ads.ProxyHandle;
import ads.AdListener;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.concurrent.Callable;

public final class ProxyStartCall implements Callable {
    public final ProxyConfig tracker;

    public final String csid;
    public final String videoCustomId;

    public final String source;

    public ProxyStartCall(
            ProxyConfig tracker,
            String source,
            String csid,
            String videoCustomId) {
        this.tracker = tracker;
        this.source = source;
        this.csid = csid;
        this.videoCustomId = videoCustomId;
    }

    @Override
    public final Object call() {
        ProxyHandle proxyHandle = null;
        ProxyConfig tracker = this.tracker;
        // HttpUrl.parse returns null for malformed or non-http(s) URLs, and call then returns a
        // null handle.
        okhttp3.HttpUrl sourceUrl = okhttp3.HttpUrl.parse(this.source);
        if (sourceUrl != null) {
            okhttp3.HttpUrl.Builder urlBuilder = sourceUrl.newBuilder();
            HashMap<String, String> hashMap = new HashMap<>();
            // yo.ac carries the tracker's logEvents flag as the text "true" or "false".
            hashMap.put("yo.ac", Boolean.toString(tracker.logEvents));
            hashMap.put("csid", this.csid);
            hashMap.put("prof", tracker.contentId);
            hashMap.put("_fw_vcid2", this.videoCustomId);
            // The consent helper merges the parameter map into the source URL's builder to form
            // the request URL.
            okhttp3.HttpUrl requestUrl = ConsentUtils.buildUrl(urlBuilder, hashMap, null);
            AdListener.ProxyRequestBuilder proxyRequestBuilder = new AdListener.ProxyRequestBuilder(requestUrl.toString());
            if (tracker.adsEnabled) {
                // When ads are enabled, this sets the low 13 bits of the process-wide
                // DebugFlags.flags and leaves the other bits as they are.
                DebugFlags.flags |= 0x1fff;
            }
            ProxyErrorListener proxyCallback = new ProxyErrorListener(tracker);
            ConnectionHandler connectionHandler = new ConnectionHandler();
            proxyRequestBuilder.url = null;
            Integer acceptTimeout = Integer.valueOf(5000);
            Integer receiveTimeout = Integer.valueOf(15000);
            HlsProxyServer hlsProxyServer;
            try {
                // Listens on any free local port.
                ServerSocket socket = new ServerSocket(0);
                socket.setReuseAddress(true);
                hlsProxyServer = new HlsProxyServer(socket, connectionHandler, acceptTimeout, receiveTimeout);
            } catch (Exception e) {
                Debug.logStackTrace();
                hlsProxyServer = null;
            }
            if (hlsProxyServer != null) {
                // The server runs on a new thread that is started before the callback is
                // registered.
                new Thread(hlsProxyServer).start();
            }
            if (hlsProxyServer != null) {
                hlsProxyServer.register(
                    new ProxyCallback(
                        proxyRequestBuilder,
                        hlsProxyServer,
                        proxyCallback,
                        connectionHandler));
                proxyHandle = new ProxyHandle(hlsProxyServer, proxyRequestBuilder);
            }
        }
        return proxyHandle;
    }
}
