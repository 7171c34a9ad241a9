package com.solraren.android.common.communication

import android.graphics.Rect
import android.view.View
import com.solraren.android.common.analytics.ViewNode

/**
 * What the SDK asks of its Compose support: which views hold Compose content and the node tree
 * under a Compose root.
 */
interface ComposeInterface {
    fun isComposeRootView(view: View): Boolean

    fun isAndroidViewsHandler(view: View): Boolean

    /**
     * Null when the view holds no Compose tree. [labeler] names a node from its bounds.
     */
    fun processComposeTree(view: View, visibleOnly: Boolean, labeler: (Rect) -> CharSequence): ViewNode?
}
