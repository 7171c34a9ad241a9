/*
 * Click listener that moves the WebView forward one history entry; it does nothing when
 * canGoForward reports no later page.
 */
package webview.listeners;

import android.view.View;

import it.obvara.tg5.module.rtisdkconfig.view.webview.RTIWebView;

public final class GoForwardClickListener implements View.OnClickListener {
    public final RTIWebView webView;

    public GoForwardClickListener(RTIWebView view) {
        webView = view;
    }

    @Override
    public final void onClick(View v) {
        RTIWebView view = this.webView;
        if (!view.webView.canGoForward())
            return;
        view.webView.goForward();
    }
}
