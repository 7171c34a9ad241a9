/*
 * Runs once per subscriber: it registers a new connectivity receiver that pushes connection types
 * to that subscriber's emitter, and ties the receiver's removal to the emitter's cancellation.
 */
package tasks

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import app.net.ConnectivityMonitor
import app.net.ConnectivityReceiver
import app.net.ConnectivityStatusSource.ConnectionType
import app.net.ReceiverUnregisterer
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * The subscription of kind 5: each subscriber gets the connection type on every connectivity
 * broadcast, from a receiver registered for it and unregistered when it is disposed.
 */
class SubscribeTask(
    private val kind: Int,
    private val monitor: ConnectivityMonitor,
    private val context: Context,
) : ObservableOnSubscribe<ConnectionType> {

    override fun subscribe(emitter: ObservableEmitter<ConnectionType>) {
        // Any kind other than 5 throws IllegalStateException, which Observable.create delivers to
        // the subscriber as an error.
        check(kind == CONNECTIVITY) { "Unknown subscription kind $kind" }
        val receiver = ConnectivityReceiver(monitor, emitter)
        @Suppress("DEPRECATION")
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        // Set only after registering, so when the subscriber disposes, the unregisterer always has
        // a registered receiver to remove.
        emitter.setCancellable(ReceiverUnregisterer(context, receiver, monitor))
    }

    private companion object {
        const val CONNECTIVITY = 5
    }
}
