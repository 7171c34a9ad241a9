/*
 * Chrome client for RTIWebView that mirrors load progress into the view's progress bar and
 * intercepts JavaScript alerts that page scripts use as messages. An "ogurl:" alert with nothing
 * after it makes the page alert "canonicalurl:" plus the canonical link's href, which arrives back
 * through this same method.
 */
package it.obvara.tg5.module.rtisdkconfig.view.webview;

import android.webkit.JsResult;
import android.webkit.WebView;

public final class JsAlertChromeClient extends RTIWebView.CustomChromeClient {

    public final RTIWebView view;

    public JsAlertChromeClient(RTIWebView webView) {
        // CustomChromeClient is a non-static inner class of RTIWebView, so its constructor needs
        // an enclosing instance.
        webView.super();
        this.view = webView;
    }

    @Override
    public final boolean onJsAlert(WebView webView, final String url, final String message, JsResult jsResult) {
        final RTIWebView view = this.view;
        String s = message;

        if (!message.startsWith("share:")) {
            if (message.startsWith("ogurl:")) {

                s = s.replace("ogurl:", "");
                // og:url vuoto: si richiede il link canonical
                if (s.isEmpty()) {
                    view.webView.loadUrl("javascript:alert((function() { var canonical = document.querySelector('link[rel=canonical]');return 'canonicalurl:'+((canonical != undefined) ? canonical.getAttribute('href') : '' );})())");
                }

            } else if (message.startsWith("canonicalurl:")) {
                s = s.replace("canonicalurl:", "");

            }
        }

        // Confirming lets the page script continue; returning true stops WebView from showing its
        // own dialog.
        jsResult.confirm();
        return true;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        this.view.progressBar.setProgress(newProgress);
    }

}
