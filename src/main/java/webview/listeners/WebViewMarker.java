/*
 * Empty interface with no members, so implementing it adds no methods to write.
 */
package webview.listeners;

public interface WebViewMarker {
}
