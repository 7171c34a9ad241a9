package ads;

import java.io.IOException;

import app.callback.CallbackAdapter;
import app.callback.ResultCallback;
import app.diagnostics.Debug;
import app.hls.HlsProxyServer;
import app.hls.TransferDetails;
import app.net.ConnectionHandler;
import it.mediaset.lab.player.kit.AdStateHandler;
import streaming.manifest.MediaKey;

public final class ProxyCallback implements ResultCallback<TransferDetails> {
  public final HlsProxyServer stream;
  public final ConnectionHandler config;
  public final AdListener.ProxyRequestBuilder source;
  public final ResultCallback callback;

  public ProxyCallback(
          AdListener.ProxyRequestBuilder source,
          HlsProxyServer stream,
          AdStateHandler callback,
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
    server.running = false;
    // This flag is static, so it affects every proxy server, not only this one.
    HlsProxyServer.stopRequested = true;
    try {
      // Closing the socket makes a pending accept throw, ending the server loop. A close failure
      // is ignored because the server is being discarded anyway.
      server.serverSocket.close();
    } catch (IOException e) {
    }
    Debug.reset();
    final MediaKey mediaKey = config.key;
    final TransferDetails response = (TransferDetails) adapter.target;
    final ResponseProcessor worker = new ResponseProcessor(
            proxyRequestBuilder,
            mediaKey,
            callback,
            response);
    // Submitted to the shared single-thread executor, so responses are processed one at a time, in
    // order.
    AdListener.executor.submit(worker);
  }
}
