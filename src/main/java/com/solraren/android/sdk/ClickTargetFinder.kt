package com.solraren.android.sdk

import android.view.View

/**
 * Finds the view a tap was meant for, among the views found under the touch point; null when
 * this finder has no answer.
 */
internal interface ClickTargetFinder {
    fun resolve(request: TargetRequest): TargetResult?

    /**
     * The views under the touch, innermost first, and the touch point in window coordinates.
     */
    class TargetRequest(val chain: ViewNodeChain<View>, val x: Int, val y: Int)
}
