/*
 * Pairs an Application with the ResourceHolder that receives its memory-trim levels through a
 * ComponentCallbacksListener.
 */
package app.lifecycle

import android.app.Application

class AppStateMonitor(
    val application: Application,
    applicationStateTracker: ResourceHolder,
) {
    val sink: MemoryPressureSink = applicationStateTracker
    val callbacks: ComponentCallbacksListener = ComponentCallbacksListener(this)
}
