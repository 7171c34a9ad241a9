/*
 * Rx Cancellable that unregisters the monitor's own ComponentCallbacksListener, after which trim
 * levels no longer reach its sink.
 */
package app.lifecycle

import io.reactivex.functions.Cancellable

class ComponentCallbackCanceller(
    val monitor: AppStateMonitor,
) : Cancellable {
    override fun cancel() {
        monitor.application.unregisterComponentCallbacks(monitor.callbacks)
    }
}
