/*
 * Flips the web view's readLater flag on each click, so true becomes false and false becomes true;
 * no other state changes here.
 */
package webview.listeners;

import android.view.View;

import it.obvara.tg5.module.rtisdkconfig.view.webview.RTIWebView;

public final class ToggleClickListener implements View.OnClickListener {
    public final RTIWebView webView;

    public ToggleClickListener(RTIWebView view) {
        webView = view;
    }

    @Override
    public final void onClick(View view) {
        RTIWebView view2 = this.webView;
        if (view2.readLater) {
            view2.readLater = false;
            view2.getClass();
        } else {
            view2.readLater = true;
            view2.getClass();
        }
    }
}
