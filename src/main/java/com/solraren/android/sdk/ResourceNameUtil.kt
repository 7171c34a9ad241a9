/*
 * Turns a view's numeric id into its declared entry name through the view's own Resources.
 */
package com.solraren.android.sdk

import android.content.res.Resources
import android.view.View

/**
 * Names of view ids as the app's resources declare them.
 */
internal object ResourceNameUtil {

    /**
     * The entry name of the view's id (e.g. "content"), or [fallback] when the view has no id or
     * the id is not a resource of the app.
     */
    fun getResourceEntryName(view: View, fallback: String): String {
        // Views with no id skip the lookup.
        if (view.id == View.NO_ID) return fallback
        return try {
            view.resources.getResourceEntryName(view.id)
        } catch (e: Resources.NotFoundException) {
            fallback
        }
    }
}
