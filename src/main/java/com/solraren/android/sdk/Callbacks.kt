package com.solraren.android.sdk

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The SDK's hooks on the app's activities: [onResumed] and [onPaused] get the activity that came
 * on screen or left it; the other lifecycle events are not used.
 */
internal class Callbacks(
    private val onResumed: Callback,
    private val onPaused: Callback,
) : Application.ActivityLifecycleCallbacks {

    fun interface Callback {
        fun accept(obj: Any?)
    }

    override fun onActivityResumed(activity: Activity) = onResumed.accept(activity)

    override fun onActivityPaused(activity: Activity) = onPaused.accept(activity)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
