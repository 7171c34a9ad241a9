/*
 * Reloads the stored url when clicked and swaps the error layout for the web view.
 */
package webview.listeners;

import android.view.View;

import it.obvara.tg5.module.rtisdkconfig.view.webview.RTIWebView;

public final class ReloadClickListener implements View.OnClickListener {
    public final RTIWebView webView;

    public ReloadClickListener(RTIWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onClick(View v) {
        RTIWebView view = this.webView;
        // Does nothing while disconnected or without a WebView, so the error layout stays until
        // connected is true.
        if (view.webView == null || !view.connected)
            return;
        view.setUrl(view.url);
        view.webView.setVisibility(View.VISIBLE);
        view.errorLayout.setVisibility(View.GONE);
    }
}
