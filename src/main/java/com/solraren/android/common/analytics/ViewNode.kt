package com.solraren.android.common.analytics

import android.graphics.Rect

/**
 * A node of a captured view tree: its on-screen [bounds] and its [children].
 */
class ViewNode(val bounds: Rect, val children: List<ViewNode> = emptyList())
