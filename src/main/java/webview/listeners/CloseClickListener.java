/*
 * Click listener that holds the RTIWebView it was built with and closes it by delegating to
 * close().
 */
package webview.listeners;

import android.view.View;

import it.obvara.tg5.module.rtisdkconfig.view.webview.RTIWebView;

public final class CloseClickListener implements View.OnClickListener {
    public final RTIWebView webView;

    public CloseClickListener(RTIWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onClick(View v) {
        webView.close();
    }
}
