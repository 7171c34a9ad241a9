package it.ixnenex.proxy;

/**
 * The local HTTP server through which a {@link it.ixnenex.isstreaming.Device} is handed the
 * content of a {@link it.ixnenex.isstreaming.PlayRequest}; a device's
 * {@link it.ixnenex.isstreaming.Device.Configuration} gives it out.
 */
public interface ProxyServer {
    /**
     * Supplies the cookies that the proxy sends with its own requests for a play request's
     * content.
     */
    interface CookieProvider {
    }
}
