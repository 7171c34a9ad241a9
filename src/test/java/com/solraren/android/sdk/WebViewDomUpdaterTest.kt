/*
 * Checks that WebViewDomUpdater rewrites asset URLs in a page's DOM from what a WebViewAssetCache
 * holds. An asset's source URL is replaced by a local resources path built from its file name, but
 * only for assets of the snapshot passed in, and never for style sheets.
 */
package com.solraren.android.sdk

import com.solraren.android.internal.features.webviewbridge.assets.WebViewAsset
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * A web page's DOM gets its cached assets pointed at the local resources scheme; style sheets
 * and assets of other snapshots are left alone.
 */
class WebViewDomUpdaterTest {

    @Test
    fun cachedAssetsOfTheSnapshotAreReplacedButStyleSheetsAreNot() {
        val cache = WebViewAssetCache()
        cache.putAsset(WebViewAsset("a1", "s1", "a1.png", "logo.png", "https://cdn.invalid/img/logo.png"))
        cache.putAsset(WebViewAsset("a2", "s1", "a2.css", "site.css", "https://cdn.invalid/site.css"))
        cache.putAsset(WebViewAsset("a3", "s2", "a3.png", "other.png", "https://cdn.invalid/img/other.png"))
        val dom = """<link href="https://cdn.invalid/site.css"><img src="https://cdn.invalid/img/logo.png">""" +
            """<img src="https://cdn.invalid/img/other.png">"""

        // For snapshot s1, a1 is rewritten, a2 belongs to s1 but is a style sheet so its link
        // stays, and a3 belongs to s2 so its URL stays.
        val updated = WebViewDomUpdater(cache).replaceAssetsInDom("s1", dom)

        assertEquals(
            """<link href="https://cdn.invalid/site.css"><img src="cs://resources/a1.png">""" +
                """<img src="https://cdn.invalid/img/other.png">""",
            updated
        )
    }
}
