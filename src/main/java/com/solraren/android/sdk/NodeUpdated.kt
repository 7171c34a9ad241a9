/*
 * Builds the replay event for a changed node, converting it to a proto at construction and
 * wrapping that proto in an SrEventProto on demand.
 */
package com.solraren.android.sdk

import com.solraren.android.common.sessionreplay.ViewLight

/**
 * A change of the view tree between two frames: the node [id] now looks like [node].
 */
internal class NodeUpdated(timestamp: Long, val id: Long, val node: ViewLight) : SrEvent() {
    /** Taken now: the tree is recycled once a later frame replaces it. */
    private val nodeProto = node.toProto()

    init {
        setTimestamp(timestamp)
    }

    /**
     * Uses the proto captured in the constructor, not the live node, so every call gives the same
     * content.
     */
    override fun toProto(): SrEventProto = SrEventProto.newBuilder()
        .setNodeUpdated(
            NodeUpdatedProto.newBuilder()
                .setTimestamp(timestamp)
                .setId(id)
                .setNode(nodeProto)
        )
        .build()
}
