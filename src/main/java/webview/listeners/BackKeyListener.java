/*
 * Maps the hardware back key to one step back in the WebView's history.
 */
package webview.listeners;

import android.view.KeyEvent;
import android.view.View;

import it.obvara.tg5.module.rtisdkconfig.view.webview.RTIWebView;

public final class BackKeyListener implements View.OnKeyListener {
    public final RTIWebView webView;

    public BackKeyListener(RTIWebView webView) {
        this.webView = webView;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Returning false for other keys, or when there is no earlier page, leaves the event
        // unhandled so other handlers can act on it.
        if (keyCode != KeyEvent.KEYCODE_BACK)
            return false;
        RTIWebView view2 = this.webView;
        if (!view2.webView.canGoBack())
            return false;
        // Consumes the key, clears focus and goes back once per key press.
        view2.webView.clearFocus();
        if (event.getAction() == KeyEvent.ACTION_DOWN)
            view2.webView.goBack();
        return true;

    }
}
