package com.solraren.android.internal.features.webviewbridge.assets

/**
 * A resource of a web page (image, font, style sheet) the SDK keeps for the page's replay.
 *
 * @property id the asset's own id
 * @property serializationId id of the page snapshot the asset belongs to
 * @property fileName name under which the asset is stored locally
 * @property fileFullName the asset's original file name, with its extension
 * @property fileOriginalPath the path or URL of the asset as written in the page
 */
data class WebViewAsset(
    val id: String,
    val serializationId: String,
    val fileName: String,
    val fileFullName: String,
    val fileOriginalPath: String,
)
