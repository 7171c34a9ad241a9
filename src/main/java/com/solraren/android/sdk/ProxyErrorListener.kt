/*
 * A one-method listener; implementations receive the activity itself along with its name.
 */
package com.solraren.android.sdk

import android.app.Activity

/**
 * Told of each activity that comes on screen, under the screen name it is tracked by.
 */
internal interface ProxyErrorListener {
    fun onActivityScreen(activity: Activity, screenName: String)
}
