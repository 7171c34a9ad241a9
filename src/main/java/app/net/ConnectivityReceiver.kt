/*
 * Reacts to each broadcast by reading the current connection type through DispatchTask on the
 * single scheduler and pushing it to the emitter. Errors raised during that asynchronous emission
 * go to ErrorLogAction. Failures while setting up the subscription are caught here instead. In
 * both cases the error is reported through the monitor's error reporter, not thrown.
 */
package app.net

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.net.ConnectivityStatusSource.ConnectionType
import io.reactivex.Completable
import io.reactivex.ObservableEmitter
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

internal class ConnectivityReceiver(
    val monitor: ConnectivityMonitor,
    val emitter: ObservableEmitter<ConnectionType>,
) : BroadcastReceiver() {

    @SuppressLint("CheckResult")
    override fun onReceive(context: Context, intent: Intent) {
        val monitor = monitor
        try {
            Completable.fromCallable(DispatchTask(EMIT_CONNECTIVITY_EVENT, emitter, monitor))
                .subscribeOn(Schedulers.single())
                .subscribeBy(
                    onError = ErrorLogAction(monitor),
                    onComplete = NoOpAction,
                )
        } catch (t: Throwable) {
            monitor.errorReporter.report("Unhandled error when receiving connectivity", t)
        }
    }

    companion object {
        /**
         * This value must equal DispatchTask's EmitConnectivity, which is 0, so that the emitting
         * branch is chosen.
         */
        private const val EMIT_CONNECTIVITY_EVENT = 0

        internal class ErrorLogAction(
            private val monitor: ConnectivityMonitor
        ) : (Throwable) -> Unit {

            override fun invoke(throwable: Throwable) {
                monitor.errorReporter.report("Error emitting connectivity status", throwable)
            }
        }

        internal object NoOpAction : () -> Unit {
            /**
             * Completion needs no handling, so this action does nothing.
             */
            override fun invoke() {
            }
        }
    }
}
