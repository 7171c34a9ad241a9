/*
 * Finds the largest view under a root with a recursive depth-first scan of every descendant.
 */
package com.solraren.android.sdk

import android.view.View
import android.view.ViewGroup

/**
 * View tree helpers of the screen path.
 */
internal open class ViewUtil {

    /**
     * The descendant with the largest area (width times height); of equal ones the first in
     * depth-first order. The root itself only when it has no descendants.
     */
    open fun getBiggestViewInHierarchy(root: ViewGroup): View {
        var biggest: View = root
        // Starts below any real area, so the first child replaces the root even at zero size.
        var biggestArea = -1L
        fun visit(group: ViewGroup) {
            for (index in 0 until group.childCount) {
                val child = group.getChildAt(index)
                // Multiplied as Long so large sizes cannot overflow Int, e.g. 100000 by 100000
                // gives ten billion.
                val area = child.width.toLong() * child.height.toLong()
                if (area > biggestArea) {
                    biggest = child
                    biggestArea = area
                }
                // A child is checked before its own descendants, so a parent comes ahead of its
                // subtree in the order.
                if (child is ViewGroup) visit(child)
            }
        }
        visit(root)
        return biggest
    }
}
