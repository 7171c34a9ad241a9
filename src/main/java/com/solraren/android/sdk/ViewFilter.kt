/*
 * A single check made per child during a tree walk, given the child and its parent.
 */
package com.solraren.android.sdk

import android.view.View
import android.view.ViewGroup

/**
 * Decides, while the view tree is walked, whether a child view is Compose content.
 */
interface ViewFilter {
    fun isComposeView(thisView: View, withThisParent: ViewGroup): Boolean
}
