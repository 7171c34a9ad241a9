package com.solraren.android.sdk

import com.solraren.android.common.sessionreplay.ViewLight

/**
 * A change of the view tree between two frames: [node] (with its subtree) appeared under
 * [parentId] at [index].
 */
internal class NodeInserted(val timestamp: Long, val parentId: Long, val index: Int, val node: ViewLight)
