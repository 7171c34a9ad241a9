/*
 * Builds JsonViewNode trees from JSON bounds and visibility and runs
 * NodeFlattener.flattenVisibleNodes on them with rootNode = true. A parent that is hidden, zero in
 * width or height, or covered by its child gives way to its children among its own parent's
 * children. A leaf stays even when hidden and empty, and the root is always kept.
 */
package com.solraren.android.sdk

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Which nodes of a scanned view tree are skipped when it is flattened.
 */
@RunWith(RobolectricTestRunner::class)
class NodeFlattenerTest {

    /**
     * visible comes before the vararg, so a call passing children states visible positionally;
     * children is set only when there are some, so a leaf's children list stays null.
     */
    private fun node(
        id: String,
        x: Int,
        y: Int,
        width: Int,
        height: Int,
        visible: Boolean = true,
        vararg children: JsonViewNode,
    ): JsonViewNode {
        val bounds = JSONObject()
            .put("x", x).put("y", y).put("width", width).put("height", height)
            .put("visibility", visible)
        return JsonViewNode(JSONObject().put("id", id).put("bounds", bounds)).apply {
            if (children.isNotEmpty()) this.children = children.toList()
        }
    }

    /**
     * Maps nodes to their id strings; a null list stays null, which is how a missing children list
     * is asserted.
     */
    private fun ids(nodes: List<JsonViewNode>?) = nodes?.map { it.json.getString("id") }

    @Test
    fun hiddenEmptyAndCoveredParentsGiveWayToTheirChildren() {
        // flat is 0 wide and hidden is invisible, so both give way to their children; covered is
        // 20x20 while its child cover spans 100x100, so cover takes its place; kept and its child
        // stay as they are.
        val tree = node(
            "root", 0, 0, 400, 800, true,
            node("kept", 0, 0, 100, 100, true, node("keptChild", 10, 10, 50, 50)),
            node("covered", 10, 10, 20, 20, true, node("cover", 0, 0, 100, 100)),
            node("flat", 0, 0, 0, 100, true, node("flatChild", 0, 0, 10, 10)),
            node("hidden", 0, 0, 50, 50, false, node("hiddenChild", 0, 0, 10, 10)),
            node("emptyLeaf", 0, 0, 0, 0, false),
        )

        val flattened = NodeFlattener.flattenVisibleNodes(tree, rootNode = true)

        assertEquals(listOf("root"), ids(flattened))
        val children = flattened[0].children!!
        assertEquals(listOf("kept", "cover", "flatChild", "hiddenChild", "emptyLeaf"), ids(children))
        assertEquals(listOf("keptChild"), ids(children[0].children))
        // emptyLeaf had no children and keeps a null list.
        assertNull(children[4].children)
    }

    @Test
    fun rootIsKeptEvenWhenHiddenAndTheTreeIsNotChanged() {
        // The root is hidden and zero-sized, yet flattening keeps it together with its child.
        val tree = node("root", 0, 0, 0, 0, false, node("child", 0, 0, 10, 10))

        val flattened = NodeFlattener.flattenVisibleNodes(tree, rootNode = true)

        assertEquals(listOf("root"), ids(flattened))
        assertEquals(listOf("child"), ids(flattened[0].children))
        // The copy is the flattened one; the scanned tree keeps its own nodes.
        assertEquals(1, tree.children!!.size)
    }
}
