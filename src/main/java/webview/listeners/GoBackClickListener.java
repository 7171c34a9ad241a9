/*
 * Click listener that moves the WebView back one history entry; it does nothing when canGoBack
 * reports no earlier page, so taps on a dimmed back button are ignored.
 */
package webview.listeners;

import android.view.View;

import it.obvara.tg5.module.rtisdkconfig.view.webview.RTIWebView;

public final class GoBackClickListener implements View.OnClickListener {
    public final RTIWebView webView;

    public GoBackClickListener(RTIWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onClick(View v) {
        RTIWebView rTIWebView = this.webView;
        if (!rTIWebView.webView.canGoBack())
        {
            return;
        }
        else {
            rTIWebView.webView.goBack();
            return;
        }
    }
}
