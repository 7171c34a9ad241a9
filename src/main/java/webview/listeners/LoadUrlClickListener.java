/*
 * Starts loading the web view's stored url when clicked.
 */
package webview.listeners;

import android.view.View;

import it.obvara.tg5.module.rtisdkconfig.view.webview.RTIWebView;

public final class LoadUrlClickListener implements View.OnClickListener {
    public final RTIWebView webView;

    public LoadUrlClickListener(RTIWebView view) {
        webView = view;
    }

    @Override
    public final void onClick(View v) {
        RTIWebView rTIWebView = this.webView;
        String url = rTIWebView.url;
        // Nothing happens without a url or while a load is pending, and onPageFinished only clears
        // loadPending at the end, so repeated taps start one load; loadRequested lets
        // onPageFinished save the URL.
        if (url != null && !rTIWebView.loadPending) {
            rTIWebView.loadPending = true;
            rTIWebView.webView.loadUrl(url);
            rTIWebView.loadRequested = true;
        }
    }
}
