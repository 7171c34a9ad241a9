package com.solraren.android.sdk

import android.webkit.WebView

/**
 * Provides unique identifiers for [WebView] instances using their identity hash code.
 *
 * @property systemInstantiable Provides access to system utilities, such as retrieving the identity hash code of objects.
 */
internal class WebViewIdProvider(
    private val systemInstantiable: SystemProvider = SystemProvider()
) : WebViewIdResolver {
    /**
     * Identity hash codes are not guaranteed unique, so two live WebViews could share an id.
     */
    override fun getWebViewId(webView: WebView): Long {
        return systemInstantiable.getIdentityHashCode(webView).toLong()
    }
}
