/*
 * Flattens a view tree by dropping non-root nodes judged hidden and lifting their already
 * flattened children into their place, returning copies rather than the input nodes.
 */
package com.solraren.android.sdk

object NodeFlattener {
    fun flattenVisibleNodes(node: JsonViewNode, rootNode: Boolean): List<JsonViewNode> {
        val children = node.children

        // Leaves skip the visibility checks below, so a zero-sized or non-visible leaf is still
        // kept.
        if (children == null) {
            // Node has no children. Just return a copy.
            return listOf(JsonViewNode(node))
        }

        val flattenedChildren: MutableList<JsonViewNode> = arrayListOf()
        for (child in children) {
            flattenedChildren += flattenVisibleNodes(child, rootNode = false)
        }

        var shouldFilter = false
        var i = 0

        // If root node, don't bother checking.
        while (!rootNode && i < flattenedChildren.size && !shouldFilter) {
            val bounds = node.bounds
            val otherBounds = flattenedChildren[i].bounds

            // True when this node lies wholly inside a child's bounds, e.g. a node at x 0, y 0,
            // 100 by 50 with a child at those same bounds.
            val assumedInvisible = (
                bounds != null &&
                otherBounds != null &&
                bounds.optInt("x") >= otherBounds.optInt("x") &&
                bounds.optInt("y") >= otherBounds.optInt("y") &&
                bounds.optInt("x") + bounds.optInt("width") <= otherBounds.optInt("x") + otherBounds.optInt("width") &&
                bounds.optInt("y") + bounds.optInt("height") <= otherBounds.optInt("y") + otherBounds.optInt("height")
            )

            val invisible = (
                bounds != null &&
                (bounds.optInt("width") == 0 || bounds.optInt("height") == 0)
            )

            val invalid = (bounds != null && !bounds.optBoolean("visibility"))

            shouldFilter = assumedInvisible || invisible || invalid
            i++
        }

        if (shouldFilter) {
            return flattenedChildren
        } else {
            val cloned = JsonViewNode(node)
            cloned.children = flattenedChildren
            return listOf(cloned)
        }
    }
}
