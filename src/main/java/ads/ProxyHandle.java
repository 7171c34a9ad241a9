/*
 * Pairs a proxy server with a url taken from the builder's label, not its url.
 */
package ads;

import app.log.DebugLog;
import app.hls.HlsProxyServer;

public final class ProxyHandle {
  public final HlsProxyServer stream;
  public final String url;

  public ProxyHandle(HlsProxyServer stream, AdListener.ProxyRequestBuilder source) {
    this.stream = stream;
    url = source.label;
    DebugLog.log();
  }

}
