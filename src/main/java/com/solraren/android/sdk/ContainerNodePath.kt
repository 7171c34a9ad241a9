/*
 * Builds a label once, at construction, by joining the container view's analytics path and the
 * formatted node path with '>', so a container path A and node path B give A>B.
 */
package com.solraren.android.sdk

import android.view.View
import com.solraren.android.common.analytics.ViewNode

class ContainerNodePath(
    containerView: View,
    view: ViewNode
) : Labeled {

    val path: String = joinPath(
        containerPathDescriptor.analyticsPath(containerView),
        NodePathFormatter.format(view)
    )

    override fun label(): String = path

    companion object {
        /**
         * Shared by every instance and built a single time from the global view stack.
         */
        private val containerPathDescriptor = ContainerPathDescriptor(NodeResolver(ViewHierarchy.globalStack))

        private fun joinPath(vararg chunks: String) = chunks.joinToString(">")
    }

}
