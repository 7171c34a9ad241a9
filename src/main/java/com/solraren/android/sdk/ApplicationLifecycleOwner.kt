/*
 * Exposes an application-wide Lifecycle that moves to CREATED when the first activity is created
 * after construction, driven by activity lifecycle callbacks on the Application.
 */
package com.solraren.android.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

internal class ApplicationLifecycleOwner(context: Context) : LifecycleOwner {
    var registered: Boolean = false
    lateinit var registry: LifecycleRegistry

    init {
        val activityCallbacks = object : EmptyActivityLifecycleCallbacks() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Only the first onActivityCreated moves the registry; later activities are
                // ignored.
                if (!registered) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
                    registered = true
                }
            }
        }

        // If applicationContext is null no callbacks are registered and the lifecycle is never
        // moved; a context that is not an Application makes the cast throw.
        context.applicationContext?.let { applicationContext ->
            applicationContext as Application
            applicationContext.registerActivityLifecycleCallbacks(activityCallbacks)
        }
        registry = LifecycleRegistry(this)
    }

    override fun getLifecycle(): Lifecycle = this.registry
}
