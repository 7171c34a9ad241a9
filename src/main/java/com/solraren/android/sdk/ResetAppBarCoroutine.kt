/*
 * Restores a view's height from an app bar snapshot, then collapses the app bar without animation
 * and suspends until the next layout.
 */
package com.solraren.android.sdk

import android.view.View
import com.google.android.material.appbar.AppBarLayout

internal suspend fun View.resetAppBar(
    config: AppBarHandler.AppBarSnapshot,
    appBarLayout: AppBarLayout
) {
    layoutParams = layoutParams.apply {
        height = config.initialHeight
    }
    // Collapse the app bar without animation
    appBarLayout.setExpanded(false, false)
    awaitLayout()
}
