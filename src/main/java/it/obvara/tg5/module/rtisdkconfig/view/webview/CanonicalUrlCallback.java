/*
 * Handles the canonical-link script result that RTIWebView.fetchPageUrl evaluates and passes a URL
 * to the listener, using the view's last loaded url when the page has none.
 */
package it.obvara.tg5.module.rtisdkconfig.view.webview;

import android.webkit.ValueCallback;

public final class CanonicalUrlCallback implements ValueCallback {
    public final RTIWebView.UrlListener listener;
    public final RTIWebView view;

    public CanonicalUrlCallback(RTIWebView.UrlListener urlListener, RTIWebView rtiWebView) {
        this.listener = urlListener;
        this.view = rtiWebView;
    }

    @Override
    public final void onReceiveValue(Object s) {
        String result = (String) s;
        // evaluateJavascript returns JSON, so quoted text "abc" becomes abc, and an empty script
        // result becomes empty.
        String url = result.replace("\"", "");
        final String value = url.isEmpty() ? view.url : url;

        listener.onUrlFound(value);
    }
}
