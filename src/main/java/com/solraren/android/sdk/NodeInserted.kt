/*
 * Builds the replay event for an inserted subtree, converting the node to a proto at construction
 * and wrapping it in an SrEventProto each time toProto is called.
 */
package com.solraren.android.sdk

import com.solraren.android.common.sessionreplay.ViewLight

/**
 * A change of the view tree between two frames: [node] (with its subtree) appeared under
 * [parentId] at [index].
 */
internal class NodeInserted(timestamp: Long, val parentId: Long, val index: Int, val node: ViewLight) : SrEvent() {
    /** Taken now: the tree is recycled once a later frame replaces it. */
    private val nodeProto = node.toProto()

    init {
        setTimestamp(timestamp)
    }

    /**
     * Reuses the proto taken at construction, so repeated calls describe the subtree as it was
     * when the event was made.
     */
    override fun toProto(): SrEventProto = SrEventProto.newBuilder()
        .setNodeInserted(
            NodeInsertedProto.newBuilder()
                .setTimestamp(timestamp)
                .setParentId(parentId)
                .setIndex(index)
                .setNode(nodeProto)
        )
        .build()
}
