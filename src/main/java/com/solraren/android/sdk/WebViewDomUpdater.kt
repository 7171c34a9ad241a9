package com.solraren.android.sdk

import com.solraren.android.common.features.logging.Logger
import com.solraren.android.internal.features.webviewbridge.assets.WebViewAsset

/**
 * This class is used to manipulate the DOM to replace the assets paths with a local
 * resources scheme.
 *
 * Here is the expected format :
 * `cs://resources/<ASSET FILE NAME>`
 *
 */
internal class WebViewDomUpdater(private val webViewAssetCache: WebViewAssetCache) {

    private var retryCount: Int = 0
    private val logger = Logger("WebViewDomUpdater")

    /**
     * Synchronized because calls share retryCount; overlapping calls would consume each other's
     * retries.
     */
    @Synchronized
    fun replaceAssetsInDom(serializationId: String, dom: String): String {
        logger.d("Start dom replacement for $serializationId serialization id.")
        var updatedDom = dom
        // Gives up after 10 empty lookups, about 5 seconds of blocking at 500 ms each, and then
        // returns the DOM unchanged.
        while (retryCount < 10) {
            val currentAssetsList = webViewAssetCache.findAssetsBySerializationId(serializationId)
            // CSS assets are left out of the DOM replacement.
            val assetInListFiltered =
                currentAssetsList.filterNot { it.fileFullName.endsWith(".css") }
            if (assetInListFiltered.isNotEmpty()) {
                logger.d("Assets in cache, replacement will start")
                assetInListFiltered.forEach { asset ->
                    updatedDom =
                        updatedDom.replace(
                            asset.fileOriginalPath,
                            "cs://resources/${asset.fileName}"
                        )
                }
                // Stops at the first non-empty lookup, so assets cached afterwards for this id are
                // not replaced.
                break
            } else {
                Thread.sleep(DELAY_TIME_MS)
                retryCount++
                logger.d("Assets not in cache for $serializationId, wait and retry")
            }
        }
        // Resets the counter so the next call gets its full 10 tries.
        retryCount = 0
        return updatedDom
    }

    companion object {
        const val DELAY_TIME_MS = 500L
    }
}
