/*
 * Hooks a touch wrapper into each resumed activity's window callback and stores the wrapper in
 * ViewInterceptors under the decor view, so a later clear can unhook it.
 */
package com.solraren.android.sdk

import android.app.Activity
import android.view.MotionEvent
import android.view.Window
import androidx.appcompat.view.WindowCallbackWrapper
import java.util.Collections
import java.util.WeakHashMap

/**
 * Attaches the SDK's touch capture to the window of the activity on screen: each tap (a touch
 * lifted) is handed to [onTap] with its window coordinates and time, and the touch goes on to the
 * window's own callback. Each activity is attached once until it is detached.
 */
internal class InterceptorRegistry(
    private val viewInterceptors: ViewInterceptors,
    private val onTap: (x: Int, y: Int, timestamp: Long) -> Unit,
) {
    /**
     * Keyed weakly, so a finished activity drops out even if detach is never called.
     */
    private val attached = Collections.newSetFromMap(WeakHashMap<Activity, Boolean>())

    fun attach(activity: Activity) {
        val window = activity.window ?: return
        // add returns false for an activity already in the set, so repeated resumes without a
        // detach add no second wrapper.
        if (!attached.add(activity)) return
        viewInterceptors.add(activity, window.decorView, TouchInterceptor(window, onTap))
    }

    fun detach(activity: Activity) {
        attached.remove(activity)
    }

    /**
     * Wraps the window's callback until [clear] puts the wrapped one back.
     */
    private class TouchInterceptor(
        private val window: Window,
        private val onTap: (Int, Int, Long) -> Unit,
    ) : WindowCallbackWrapper(window.callback), ViewInterceptor {
        /**
         * Kotlin runs property initializers and init blocks in declaration order, so this captures
         * the original callback before init replaces it.
         */
        private val wrapped: Window.Callback = window.callback

        init {
            window.callback = this
        }

        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            // Only the lift of a touch counts as a tap; coordinates are truncated, e.g. 10.7
            // becomes 10.
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                onTap(event.x.toInt(), event.y.toInt(), System.currentTimeMillis())
            }
            return super.dispatchTouchEvent(event)
        }

        override fun clear() {
            // Restores only while this wrapper is still the window's callback, so a wrapper
            // installed later over it is not removed.
            if (window.callback === this) {
                window.callback = wrapped
            }
        }
    }
}
