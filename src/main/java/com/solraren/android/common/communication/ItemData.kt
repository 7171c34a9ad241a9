package com.solraren.android.common.communication

import android.graphics.Rect
import com.solraren.android.common.analytics.ViewNode

/**
 * Data class to store information about an item
 * @param index the index of the item in the list
 * @param bounds, the bounds of the item in the screen
 * @param node the node of the item. Can be null
 */
internal data class ItemData(
    val index: Int,
    val bounds: Rect,
    val node: ViewNode?
)
