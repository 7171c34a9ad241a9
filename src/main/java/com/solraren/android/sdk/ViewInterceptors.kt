package com.solraren.android.sdk

import android.view.View

/**
 * The app's rules for which views the SDK looks at: [matchesFilter] for the views it may record,
 * [isExcluded] for those the app keeps out.
 */
internal interface ViewInterceptors {
    fun matchesFilter(view: View): Boolean

    fun isExcluded(view: View): Boolean
}
