/*
 * Accepts a view only if it matches the filter; exclusion is checked only then.
 */
package com.solraren.android.sdk

import android.view.View

internal class ViewFilterPredicate(private val interceptors: ViewInterceptors) : (View) -> Boolean {
    override fun invoke(v: View): Boolean =
        interceptors.matchesFilter(v) && !interceptors.isExcluded(v)
}
