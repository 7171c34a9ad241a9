/*
 * Feeds hand-built ViewLight trees to ViewTreeDiffer and ViewLightProvider to check the change
 * lists for session replay frames. The differ keeps the last tree as its baseline. The first call
 * returns the whole tree as one insertion, and each later call compares the new tree with the
 * baseline by recording id and then empties the children of the baseline it replaces. The list
 * comes back as insertions, then updates, then removals, which is why the tests read it by index.
 */
package com.solraren.android.sdk

import android.graphics.Rect
import com.solraren.android.common.sessionreplay.ViewLight
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Session replay frames: the first frame is one insertion, later frames give insertions,
 * updates and removals by recording id, and the replaced baseline is recycled.
 */
@RunWith(RobolectricTestRunner::class)
class ViewTreeDifferTest {

    /**
     * Every node gets the same 10-by-10 bounds unless right is given, so a changed right edge is
     * the only difference a test puts between frames.
     */
    private fun node(id: Long, parent: Long, index: Int, right: Int = 10, vararg children: ViewLight) =
        ViewLight(id, parent, index, Rect(0, 0, right, 10), 1f, 0, children.toList())

    @Test
    fun firstFrameIsOneInsertionOfTheWholeTree() {
        val root = node(1, 0, 0, 10, node(2, 1, 0))
        val changes = ViewTreeDiffer().diffTree(root, 100L)

        assertEquals(1, changes.size)
        val inserted = changes[0] as NodeInserted
        // A parent and index of -1 mark an insertion at the root, where there is no parent in the
        // baseline.
        assertEquals(-1L, inserted.parentId)
        assertEquals(-1, inserted.index)
        assertSame(root, inserted.node)
    }

    @Test
    fun laterFrameGivesInsertionsThenUpdatesAndRemovalsAndRecyclesTheOldTree() {
        val differ = ViewTreeDiffer()
        val oldTree = node(1, 0, 0, 10, node(2, 1, 0), node(3, 1, 1))
        differ.diffTree(oldTree, 100L)

        // Child 2 grows, child 3 is gone, child 4 is new.
        val newTree = node(1, 0, 0, 10, node(2, 1, 0, right = 20), node(4, 1, 1))
        val changes = differ.diffTree(newTree, 200L)

        assertEquals(3, changes.size)
        assertEquals(4L, (changes[0] as NodeInserted).node.recordingId)
        // Node 4 takes index 1, the slot that node 3 held.
        assertEquals(1, (changes[0] as NodeInserted).index)
        assertEquals(2L, (changes[1] as NodeUpdated).id)
        // A removal is a timed event whose value is the removed recording id.
        assertEquals(3L, (changes[2] as TimedValueEvent).value)
        // The replaced baseline has its children list emptied, while the new tree keeps its
        // children because it is now the baseline.
        assertTrue(oldTree.children.isEmpty())
        assertEquals(2, newTree.children.size)
    }

    @Test
    fun reorderedChildrenAloneAreNoChangeAndANewRootReplacesTheTree() {
        val differ = ViewTreeDiffer()
        differ.diffTree(node(1, 0, 0, 10, node(2, 1, 0), node(3, 1, 1)), 100L)
        // The same ids with the same bounds in another order give no changes, so a sibling's
        // position alone is not compared.
        assertTrue(differ.diffTree(node(1, 0, 0, 10, node(3, 1, 0), node(2, 1, 1)), 200L).isEmpty())

        val changes = differ.diffTree(node(9, 0, 0), 300L)
        // A new root id removes the old root (id 1) and inserts the new one, instead of comparing
        // the children.
        assertEquals(2, changes.size)
        assertEquals(1L, (changes[0] as TimedValueEvent).value)
        assertEquals(9L, (changes[1] as NodeInserted).node.recordingId)
    }

    @Test
    fun insertionIsSentWithItsSubtreeAndStoppingDropsTheBaseline() {
        val provider = ViewLightProvider(ViewTreeDiffer())
        val root = node(1, 0, 0, 10, node(2, 1, 0))
        val proto = provider.collectMutations(root, 100L).single().toProto()
        // toProto carries the inserted node's subtree, so child 2 appears under the inserted root.
        assertEquals(2L, proto.nodeInserted.node.getChildren(0).recordingId)

        // Stopping drops the baseline and empties the children of the last tree.
        provider.stop()
        assertTrue(root.children.isEmpty())
        // Without a baseline the next frame is a whole insertion again.
        assertTrue(provider.collectMutations(node(1, 0, 0), 200L).single() is NodeInserted)
    }
}
