/*
 * Picks the view a click should land on from a linked chain of weakly held views: the first
 * clickable one that passes the chain's filter, otherwise the first that passes the filter at all.
 */
package com.solraren.android.sdk

import android.view.View

internal class ClickableViewResolver : ClickTargetFinder {
    override fun resolve(request: ClickTargetFinder.TargetRequest): TargetResult? {
        val chain = request.chain
        val target: View? =
            generateSequence(chain.head) { it.next }
                .map { it.ref.get() }
                .firstOrNull { chain.filter.test(it) && isClickableView(it) }
                    ?: generateSequence(chain.head) { it.next }
                        .map { it.ref.get() }
                        .firstOrNull(chain.filter::test)

        return target?.let { view ->
            TargetResult(
                view = view,
                isFallback = !view.isClickable || !view.hasOnClickListeners(),
            )
        }
    }

    private fun isClickableView(view: View?): Boolean = (view?.isClickable == true)
}
