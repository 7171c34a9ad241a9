/*
 * Shares a page address as plain text through an ACTION_SEND intent limited to one app package.
 * The text is the web view's current title, three spaces, then the URL. The intent is started from
 * the view's context, and startActivity throws ActivityNotFoundException if no activity in that
 * package handles it.
 */
package it.obvara.tg5.module.rtisdkconfig.view.webview;

import android.content.Intent;

public final class ShareUrlListener implements RTIWebView.UrlListener {
        public final RTIWebView view;
        public final String packageName;

        public ShareUrlListener(final RTIWebView view, final String packageName) {
            this.view = view;
            this.packageName = packageName;
        }

        @Override
        public final void onUrlFound(String url) {
            Intent share = new Intent();

            share.setAction(Intent.ACTION_SEND);
            share.putExtra(
                Intent.EXTRA_TEXT,
                view.webView.getTitle() + "   " + url
            );
            share.setType("text/plain");

            share.setPackage(packageName);

            view.context.startActivity(share);
        }
    }
