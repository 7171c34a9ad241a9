/*
 * Describes a scroll target as an item's rect or as the top or bottom of a scroll container's
 * rect.
 */
package com.solraren.android.sdk

import android.graphics.Rect

internal sealed class ScrollPosition {
    data class Item(val itemRect: Rect) : ScrollPosition()
    data class Top(val scrollContainerRect: Rect) : ScrollPosition()
    data class Bottom(val scrollContainerRect: Rect) : ScrollPosition()
}
