/*
 * Builds a URI-style path for the current screen. The host is the app's package name, the first
 * segment is the activity class name, and the second segment is the resource entry name of the
 * biggest view under the root. A title query parameter is added when a title is given.
 */
package com.solraren.android.sdk

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.view.ViewGroup

import com.solraren.android.common.features.logging.Logger

internal class PathGenerator(
    private val application: Application,
    private val viewUtil: ViewUtil,
) {

    private val logger = Logger("PathGenerator")

    private fun getAppUri(): Uri = Uri.parse("app-and://${application.packageName}")

    fun generatePath(activity: Activity, rootView: ViewGroup?, pageTitle: String): String {
        val uriBuilder = buildPath(getAppUri(), rootView, activity)

        // An empty title adds no query parameter, so the path ends at the last path segment.
        if (pageTitle.isNotEmpty()) {
            uriBuilder.appendQueryParameter("title", pageTitle)
        }

        return uriBuilder.toString().also { logger.d("Complete Path: $it") }
    }

    /**
     * replace removes every occurrence of "Activity" in the simple name, not only a suffix. A null
     * root view leaves the path at the activity segment alone.
     */
    private fun buildPath(
        uri: Uri,
        currentView: ViewGroup?,
        activity: Activity
    ): Uri.Builder = uri.buildUpon()
        .appendPath(activity::class.java.simpleName.replace("Activity", ""))
        .also { if (currentView != null) appendBiggestViewPath(it, currentView) }

    private fun appendBiggestViewPath(uriBuilder: Uri.Builder, view: ViewGroup) {
        val biggestView = viewUtil.getBiggestViewInHierarchy(view)
        // The second argument is the fallback name, built as id_ plus the view's class simple
        // name, for example id_FrameLayout.
        val id = ResourceNameUtil.getResourceEntryName(biggestView, "id_${biggestView.javaClass.simpleName}")
        uriBuilder.appendPath(id)
    }
}
