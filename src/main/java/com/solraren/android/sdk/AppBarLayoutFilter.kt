/*
 * Predicate that accepts a view only when it is an AppBarLayout.
 */
package com.solraren.android.sdk

import android.view.View
import com.google.android.material.appbar.AppBarLayout

internal object AppBarLayoutFilter : (View) -> Boolean {
    override fun invoke(view: View): Boolean {
        return view is AppBarLayout
    }
}
