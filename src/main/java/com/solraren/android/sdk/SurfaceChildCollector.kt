/*
 * Collects, depth first in child order, every SurfaceView with non-zero width and height from a
 * view tree; other leaf views contribute nothing.
 */
package com.solraren.android.sdk

import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

internal object SurfaceChildCollector : (View) -> List<View> {
    override fun invoke(child: View): List<View> =
        if (child is SurfaceView && child.width > 0 && child.height > 0) {
            listOf(child)
        } else {
            (child as? ViewGroup)?.children?.map(this)?.flatten()?.toList() ?: emptyList()
        }
}
