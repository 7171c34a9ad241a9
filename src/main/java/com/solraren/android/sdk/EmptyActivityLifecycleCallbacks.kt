/*
 * Supplies empty bodies for every activity lifecycle callback, so a subclass overrides only what
 * it needs. Only onActivityCreated stays open; the other six callbacks are final and cannot be
 * overridden.
 */
package com.solraren.android.sdk

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal open class EmptyActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    final override fun onActivityStarted(activity: Activity) {}

    final override fun onActivityResumed(activity: Activity) {}

    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    final override fun onActivityStopped(activity: Activity) {}

    final override fun onActivityDestroyed(activity: Activity) {}

    final override fun onActivityPaused(activity: Activity) {}
}
