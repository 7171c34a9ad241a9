/*
 * Tests whether a view node's bounds contain the target request's x and y point.
 */
package com.solraren.android.sdk

import com.solraren.android.common.analytics.ViewNode

private class ViewContainsPointPredicate(
    private val point: ClickTargetFinder.TargetRequest
) : Function1<ViewNode, Boolean> {

    override fun invoke(child: ViewNode) = child.bounds.contains(point.x, point.y)
}
