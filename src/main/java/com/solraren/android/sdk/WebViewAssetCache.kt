/*
 * Maps asset ids to WebViewAsset objects in one HashMap, and locks on that map for lookups by
 * serialization id, presence checks and inserts.
 */
package com.solraren.android.sdk

import com.solraren.android.internal.features.webviewbridge.assets.WebViewAsset

internal class WebViewAssetCache {

    val cache = HashMap<String, WebViewAsset>()

    fun getAsset(assetId: String) = cache[assetId]

    fun findAssetsBySerializationId(serializationId: String): ArrayList<WebViewAsset> =
        synchronized(cache) { cache.values.filterTo(ArrayList()) { it.serializationId == serializationId } }

    fun hasAsset(assetId: String) = synchronized(cache) { cache.containsKey(assetId) }

    fun putAsset(asset: WebViewAsset) {
        // A later asset with the same id replaces the earlier one.
        synchronized(cache) { cache[asset.id] = asset }
    }
}
