/*
 * Keeps a two-level weak map from activity to view to interceptor, filled by add.
 */
package com.solraren.android.sdk

import android.app.Activity
import android.view.View
import java.util.WeakHashMap

/**
 * The interceptors attached to the views of each activity, held weakly so that neither keeps a
 * finished activity or a detached view alive.
 */
internal class ViewInterceptors {
    @JvmField
    val interceptorsByActivity = WeakHashMap<Activity, WeakHashMap<View, ViewInterceptor>>()

    fun add(activity: Activity, view: View, interceptor: ViewInterceptor) {
        // Creates the inner map on first use; a second interceptor for the same view replaces the
        // first.
        interceptorsByActivity.getOrPut(activity) { WeakHashMap() }[view] = interceptor
    }
}
