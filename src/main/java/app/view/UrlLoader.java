/*
 * Runnable that loads the stored URL into its WebView when run; it must run on that WebView's
 * thread, as WebView calls require.
 */
package app.view;

import android.webkit.WebView;

// Runnable che carica un URL nella WebView

public final class UrlLoader implements Runnable {
    // Indirizzo da aprire nella WebView
    public final String url;
    public final WebView webView;

    public UrlLoader(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public final void run() {
        webView.loadUrl(url);
    }
}
