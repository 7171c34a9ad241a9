package com.solraren.android.sdk

import com.solraren.android.common.sessionreplay.ViewLight

/**
 * A change of the view tree between two frames: the node [id] now looks like [node].
 */
internal class NodeUpdated(val timestamp: Long, val id: Long, val node: ViewLight)
