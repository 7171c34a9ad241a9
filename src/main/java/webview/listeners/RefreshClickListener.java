/*
 * Click listener that calls close() on its RTIWebView, the same action that CloseClickListener
 * performs.
 */
package webview.listeners;

import android.view.View;

import it.obvara.tg5.module.rtisdkconfig.view.webview.RTIWebView;

public final class RefreshClickListener implements View.OnClickListener {
    public final RTIWebView webView;

    public RefreshClickListener(RTIWebView view) {
        webView = view;
    }

    @Override
    public final void onClick(View v) {
        webView.close();
    }
}
