/*
 * Unregisters the receiver when the reactive source is cancelled. A failure, such as the receiver
 * not being registered, is reported through the monitor's error reporter instead of being thrown.
 */
package app.net

import android.content.BroadcastReceiver
import android.content.Context
import io.reactivex.functions.Cancellable

class ReceiverUnregisterer(
    val context: Context,
    val receiver: BroadcastReceiver,
    private val monitor: ConnectivityMonitor,
) : Cancellable {
    override fun cancel() {
        try {
            context.unregisterReceiver(receiver)
        } catch (e: Exception) {
            monitor.errorReporter.report("Error unregistering receiver", e)
        }
    }
}
