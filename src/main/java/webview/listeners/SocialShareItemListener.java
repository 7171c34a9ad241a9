/*
 * Handles a tap in the share list. It takes the SocialItem at the tapped position from the same
 * list the adapter shows. When the item has a non-empty url and a WebView exists, it asks the web
 * view for its page URL through a ShareUrlListener, then dismisses and clears the share dialog.
 */
package webview.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import app.social.SocialItem;

import it.obvara.tg5.module.rtisdkconfig.view.webview.RTIWebView;
import it.obvara.tg5.module.rtisdkconfig.view.webview.ShareUrlListener;

import java.util.ArrayList;

public final class SocialShareItemListener implements AdapterView.OnItemClickListener {
    public final RTIWebView webView;
    public final ArrayList items;

    public SocialShareItemListener(RTIWebView webView, ArrayList arrayList) {
        this.webView = webView;
        this.items = arrayList;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        SocialItem selectedItem = (SocialItem) this.items.get(position);
        if (selectedItem != null)
        {
            RTIWebView webView = this.webView;

            String url = selectedItem.url;
            if (url != null)
            {
                int i = RTIWebView.DEFAULT_VALUE;
                webView.getClass();
                if (!url.equalsIgnoreCase("") && webView.webView != null) {
                    webView.fetchPageUrl(new ShareUrlListener(webView, url));

                }
            }

            // Dismissal happens even when nothing is shared, and clearing the field lets the next
            // share click open a new dialog.
            Dialog dialog = webView.dialog;
            if (dialog != null && dialog.isShowing())
            {
                webView.dialog.dismiss();
            }

            webView.dialog = null;
        }
    }
}
