/*
 * Url listener whose callback ignores the URL it receives.
 */
package it.obvara.tg5.module.rtisdkconfig.view.webview;

public final class NoOpUrlListener implements RTIWebView.UrlListener {
    @Override
    public final void onUrlFound(String url) {

    }
}
