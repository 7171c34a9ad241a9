/*
 * Maps a WebView to the numeric id under which its events are reported.
 */
package com.solraren.android.sdk

import android.webkit.WebView

/**
 * Gives a WebView the id its events are reported under.
 */
internal interface WebViewIdResolver {
    fun getWebViewId(webView: WebView): Long
}
