/*
 * Reports a view as Compose content when its parent is a Compose root, as the optional interface
 * judges; with no interface, nothing counts.
 */
package com.solraren.android.sdk

import android.view.View
import android.view.ViewGroup
import com.solraren.android.common.communication.ComposeInterface

class ComposeRootViewFilter(private val composeInterface: ComposeInterface?) : ViewFilter {
    override fun isComposeView(thisView: View, withThisParent: ViewGroup): Boolean {
        return composeInterface?.isComposeRootView(withThisParent) == true
    }
}
