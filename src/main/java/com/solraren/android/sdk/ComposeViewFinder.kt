/*
 * Finds the Compose node under a click. It takes the captured targets from the tail and picks the
 * Compose root: the first view, or the second when the first is an Android views handler. It then
 * asks the Compose interface for the tree under that root. A depth-first walk keeps the nodes that
 * contain the point, and the last one kept is wrapped in a ServiceProxy. A root with no matching
 * node gives TargetResult.Empty.
 */
package com.solraren.android.sdk

import android.graphics.Rect
import android.view.View
import com.solraren.android.common.analytics.ViewNode
import com.solraren.android.common.communication.ComposeInterface

internal class ComposeViewFinder(private val composeInterfaceProvider: Provider<ComposeInterface>) :
    ClickTargetFinder {

    override fun findTarget(request: ClickTargetFinder.TargetRequest): TargetResult? {
        // With no Compose interface, or fewer than two captured targets, the result is null.
        val composeInterface = composeInterfaceProvider.get() ?: return null
        // Captured targets, ordered from the tail
        val rootViews = request.capturedTargetsList.toListFromTail()
        val ownerView: View = rootViews.getOrNull(0) ?: return null
        val subView: View = rootViews.getOrNull(1) ?: return null
        val composeRootView = when {
            composeInterface.isComposeRootView(ownerView) -> ownerView
            composeInterface.isAndroidViewsHandler(ownerView) &&
                composeInterface.isComposeRootView(subView) -> subView
            else -> return null
        }

        // Collect candidates: nodes containing the click point, inside the Compose subtree
        val composeTree: ViewNode? =
            composeInterface.processComposeTree(composeRootView, true, RECT_LABELER)
        val rawCandidates = mutableListOf<ViewNode>()
        if (composeTree != null) {
            val viewContainsPointPredicate = ViewContainsPointPredicate(request)
            collectVisibleNodes(composeTree, rawCandidates, viewContainsPointPredicate)
        }
        // The last candidate in DFS order is the deepest match
        val viewNode = rawCandidates.lastOrNull()
        return TargetResult(composeRootView, if (viewNode == null) {
                TargetResult.Empty
            } else {
                ServiceProxy(viewNode)
            })
    }

    private companion object {

        private val RECT_LABELER = RectLabeler

        /**
         * A node that fails the predicate is dropped with its whole subtree. Parents are added
         * before their children, so the list runs from outer to inner nodes.
         */
        private fun collectVisibleNodes(
            node: ViewNode,
            out: MutableList<ViewNode>,
            containsPointPredicate: ViewContainsPointPredicate
        ) {
            // Skip nodes not containing the click point (they can't contain the target)
            if (!containsPointPredicate.invoke(node)) return
            out.add(node)
            for (child in node.children) {
                collectVisibleNodes(child, out, containsPointPredicate)
            }
        }
    }

    object RectLabeler : Function1<Rect, CharSequence> {
        override fun invoke(rect: Rect): CharSequence {
            return ""
        }
    }
}
