/*
 * Keeps the last captured tree and, for each new frame, matches old and new nodes by recordingId
 * to emit NodeInserted, NodeUpdated and TimedValueEvent entries. The first frame produces one
 * insert of the whole tree. After each diff, the old tree is passed to ViewLight.recycleRecursive.
 */
package com.solraren.android.sdk

import com.solraren.android.common.sessionreplay.ViewLight

/**
 * Compares two successive frames of the view tree and produces the list of changes between them.
 */
internal class ViewTreeDiffer {

    /**
     * Tree from the previous call; setting it to null makes the next frame a full insert.
     */
    var previousTree: ViewLight? = null

    /**
     * Synchronized so that reading and swapping previousTree, diffing and recycling happen as one
     * step for each call.
     */
    @Synchronized
    fun diffTree(
        currentTreeLight: ViewLight,
        captureTimestamp: Long
    ): ArrayList<SrEvent> {
        // The local copy keeps the old tree after the field has been pointed at the current one.
        val previousTree = previousTree
        this.previousTree = currentTreeLight

        val changeList = ArrayList<SrEvent>()
        if (previousTree == null) {
            // With no earlier frame, the whole tree is inserted with -1 as both its parent id and
            // its index.
            changeList += NodeInserted(captureTimestamp, -1L, -1, currentTreeLight)
        } else {
            TreeDiffHelper.collectChanges(previousTree, currentTreeLight, captureTimestamp, changeList)
        }

        // Recycling waits until after the diff, because collectChanges reads the old tree and its
        // children.
        previousTree?.let { ViewLight.recycleRecursive(it) }
        return changeList
    }

    private object TreeDiffHelper {

        fun collectChanges(
            oldTree: ViewLight,
            newTree: ViewLight,
            captureTimestamp: Long,
            changeList: ArrayList<SrEvent>
        ) {
            // A different root id stops the descent: the old id gets a TimedValueEvent and the new
            // subtree is inserted whole, without comparing children.
            if (oldTree.recordingId != newTree.recordingId) {
                changeList += TimedValueEvent(captureTimestamp, oldTree.recordingId)
                changeList += NodeInserted(
                    captureTimestamp,
                    newTree.parentId,
                    newTree.indexInParent,
                    newTree,
                )
                return
            }

            if (ViewLight.hasChangedSinceThePreviousFrame(oldTree, newTree)) {
                changeList += NodeUpdated(captureTimestamp, newTree.recordingId, newTree)
            }

            val oldChildren = oldTree.children
            val newChildren = newTree.children
            // Children that are new in this frame are inserted first.
            for (newChild in newChildren) {
                // Matching uses recordingId, not position, by linear search, so 3 old and 4 new
                // children take up to 12 comparisons here.
                if (oldChildren.none { it.recordingId == newChild.recordingId }) {
                    changeList += NodeInserted(
                        captureTimestamp,
                        newChild.parentId,
                        newChild.indexInParent,
                        newChild
                    )
                }
            }

            // Inserts for this level are already listed. Children found in both frames are then
            // diffed recursively, and those only in the old frame get a TimedValueEvent, in
            // old-child order.
            for (oldChild in oldChildren) {
                val newChild = newChildren.firstOrNull { it.recordingId == oldChild.recordingId }
                if (newChild != null) {
                    // Recursion depth equals the depth of the matched subtree.
                    collectChanges(oldChild, newChild, captureTimestamp, changeList)
                } else {
                    changeList += TimedValueEvent(captureTimestamp, oldChild.recordingId)
                }
            }
        }
    }
}
