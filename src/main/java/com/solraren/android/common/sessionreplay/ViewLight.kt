package com.solraren.android.common.sessionreplay

import android.graphics.Rect
import com.solraren.android.sdk.ViewLightProto

/**
 * A light copy of one view of a captured frame: the view's [recordingId], its place under its
 * parent, what it looks like on screen, and its [children]. Successive frames are compared node by
 * node; a tree that is no longer a baseline is recycled.
 */
class ViewLight(
    val recordingId: Long,
    val parentId: Long,
    val indexInParent: Int,
    val bounds: Rect,
    private val visibilityPercentage: Float,
    /** Hash of what the view draws (text, image, colours). */
    val contentHash: Int,
    children: List<ViewLight> = emptyList(),
) {
    private val childList = children.toMutableList()

    val children: List<ViewLight>
        get() = childList

    /** Share of the view on screen, from 0 to 1. */
    fun getVisibilityPercentage(): Float = visibilityPercentage

    /** The node and its subtree as sent in a replay event. */
    fun toProto(): ViewLightProto = ViewLightProto.newBuilder()
        .setRecordingId(recordingId)
        .setParentId(parentId)
        .setIndexInParent(indexInParent)
        .setLeft(bounds.left)
        .setTop(bounds.top)
        .setRight(bounds.right)
        .setBottom(bounds.bottom)
        .setVisibilityPercentage(visibilityPercentage)
        .setContentHash(contentHash)
        .addAllChildren(childList.map { it.toProto() })
        .build()

    companion object {
        /**
         * Detaches every node of the tree from its children, so a recycled tree holds nothing and
         * can't be compared again.
         */
        @JvmStatic
        fun recycleRecursive(root: ViewLight) {
            root.childList.forEach { recycleRecursive(it) }
            root.childList.clear()
        }

        /**
         * The node itself changed (bounds, visibility or drawn content); its children are compared
         * on their own.
         */
        @JvmStatic
        fun hasChangedSinceThePreviousFrame(old: ViewLight, new: ViewLight): Boolean =
            old.bounds != new.bounds ||
                old.visibilityPercentage != new.visibilityPercentage ||
                old.contentHash != new.contentHash
    }
}
