/*
 * Holds at most one activity. Each track call replaces the previous reference, and the garbage
 * collector may clear the weak reference at any time.
 */
package app.sdk

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The activity the SDK is attached to, held weakly so it is never leaked; track(null) detaches it
 * (Sdk.stop, together with the alias providers).
 */
internal class ActivityTracker {
    private var current: WeakReference<Activity>? = null

    fun track(activity: Activity?) {
        current = activity?.let { WeakReference(it) }
    }
}
