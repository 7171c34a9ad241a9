/*
 * Collects analytics fields for a page into a Bundle when a UrlListener call reports the page URL.
 * The URL and the web view's current title must both be non-empty. ContentType, Section and
 * ContentId come from the view's screenProperties map, and Title and URL come from the page.
 */
package it.obvara.tg5.module.rtisdkconfig.view.webview;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

public final class AnalyticsUrlListener implements RTIWebView.UrlListener {
    public final RTIWebView view;

    public AnalyticsUrlListener(RTIWebView rtiWebView) {
        this.view = rtiWebView;
    }

    @Override
    public final void onUrlFound(String url) {
        String title = this.view.webView.getTitle();

        // Nothing is built when either the URL or the title is null or empty.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)) {
            Bundle bundle = new Bundle();
            Map<String, String> properties = view.screenProperties;

            if (properties != null) {
                // An empty or missing tipologia falls back to the webview entry, so {tipologia:
                // "", webview: "video"} gives ContentType video.
                if (!TextUtils.isEmpty(properties.get("tipologia"))) {
                    bundle.putString("ContentType", properties.get("tipologia"));
                } else {
                    bundle.putString("ContentType", properties.get("webview"));
                }

                if (!TextUtils.isEmpty(properties.get("sezione"))) {
                    // The section is stored lowercased, so Cronaca becomes cronaca; the URL below
                    // is lowercased the same way.
                    bundle.putString("Section", properties.get("sezione").toLowerCase());
                }

            }

            if (!TextUtils.isEmpty(title)) {
                bundle.putString("Title", title);
            }

            if (!TextUtils.isEmpty(null)) {
                throw new NullPointerException();
            }

            if (!TextUtils.isEmpty(url)) {
                bundle.putString("URL", url.toLowerCase());
            }

            properties = view.screenProperties;
            if (properties != null && !TextUtils.isEmpty(properties.get("contentId"))) {
                bundle.putString("ContentId", properties.get("contentId"));
            }
        }
    }

}
