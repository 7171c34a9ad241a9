/*
 * Labels a view with its analytics path and keeps an id for it, falling back to the parent's id
 * when the view has none.
 */
package com.solraren.android.sdk

import android.view.View
import android.view.ViewParent

internal class ViewPath(view: View) : Labeled {
    private val viewId: String? = if (view.id != View.NO_ID) {
        ViewIdResolver.resolve(view, "null")
    } else {
        view.parent.parentPath()
    }

    private val analyticsPath: String = pathDescriptor.generateAnalyticsPath(view)

    override fun label(): String = analyticsPath

    fun getViewId(): String? = viewId

    companion object {
        private val pathDescriptor = PathDescriptor(PathDescriptorFormatter(TextResolver.get()))

        /**
         * Returns null unless the parent is a View.
         */
        fun ViewParent?.parentPath(): String? =
            (this as? View)?.let { ViewIdResolver.resolve(it, null) }
    }
}
