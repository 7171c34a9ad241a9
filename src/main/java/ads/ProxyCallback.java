/*
 * Receives the local HLS proxy's transfer result, stops the proxy, and passes the response to a
 * ResponseProcessor on the shared AdListener executor. The server is marked as not running and its
 * socket is closed before processing starts; a close failure is ignored. The media key taken from
 * the connection config, the builder and the downstream callback travel on to the processor, which
 * runs on the single executor thread instead of the callback's thread.
 */
package ads;

import java.io.IOException;

import app.callback.CallbackAdapter;
import app.callback.ResultCallback;
import debug.Debug;
import app.hls.HlsProxyServer;
import app.hls.TransferDetails;
import connection.ConnectionHandler;
import streaming.manifest.MediaKey;

public final class ProxyCallback implements ResultCallback<TransferDetails> {
  public final HlsProxyServer stream;
  public final ConnectionHandler config;
  public final AdListener.ProxyRequestBuilder source;
  public final ResultCallback callback;

  public ProxyCallback(
          AdListener.ProxyRequestBuilder source,
          HlsProxyServer stream,
          ResultCallback callback,
          ConnectionHandler config) {
    this.source = source;
    this.stream = stream;
    this.callback = callback;
    this.config = config;
  }

  @Override
  public final void onResult(CallbackAdapter adapter) {
    final AdListener.ProxyRequestBuilder proxyRequestBuilder = source;
    final HlsProxyServer server = stream;
    // stop the local proxy before the response is processed
    server.mRunning = false;
    HlsProxyServer.debugMode = true;
    try {
      server.mServerSocket.close();
    } catch (IOException e) {
    }
    Debug.reset();
    final MediaKey mediaKey = config.mediaKey;
    final TransferDetails response = (TransferDetails) adapter.target;
    final ResponseProcessor worker = new ResponseProcessor(
            proxyRequestBuilder,
            mediaKey,
            callback,
            response);
    AdListener.executor.submit(worker);
  }
}
