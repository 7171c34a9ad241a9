/*
 * Executes one of six deferred operations chosen by kind, casting payload and extra to the pair
 * each branch needs. The branches attach a stop walker's component to its reporter, queue a
 * command for a session controller, drop a connected controller, push a tracker's value to
 * listeners, run a body under a configured thread priority and strict-mode policy, or emit an
 * account event through the login kit.
 */
package app.tasks3

import android.os.Process
import android.os.StrictMode
import app.listeners.ListenerCallback
import app.media.ControlCommand
import app.media.MediaFormat
import app.session.LegacyRequest
import app.session.SessionCore
import app.session.SessionStub
import app.threading.ThreadConfig
import app.tracker.StateTracker
import it.mediaset.lab.login.kit.RTILabLoginKit
import it.mediaset.lab.sdk.model.SdkResult

class DispatchRunnable(
    val kind: Int,
    val payload: Any?,
    val extra: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val walker = payload as ErrorReporter.StopWalker
                val format = extra as MediaFormat
                val reporter = walker.outer
                // Registration is skipped when the reporter has nothing pending or the walker is
                // already released, so a release by ResourceReleaser kind 0 that ran first stops
                // the walker from being re-added to stopped.
                if (reporter.pending != 0 && !walker.released) {
                    walker.disposable =
                        reporter.addComponent(reporter.looper!!, walker.wrapper, format, false)
                    reporter.stopped.add(walker)
                }
            }
            1 -> {
                val request = payload as LegacyRequest
                val controller = extra as SessionCore.ControllerInfo
                request.stub.queueCommand(
                    controller,
                    Int.MIN_VALUE,
                    11,
                    SessionStub.wrap(ControlCommand(1))
                )
            }
            2 -> {
                val stub = payload as SessionStub
                val controller = extra as SessionCore.ControllerInfo
                stub.connectedControllers.remove(controller)
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val callbacks = payload as List<ListenerCallback>
                val tracker = extra as StateTracker
                // currentValue is read again for each listener, so a listener that changes the
                // tracker changes what later listeners receive.
                for (callback in callbacks) {
                    callback.onEvent(tracker.currentValue)
                }
            }
            4 -> {
                val config = payload as ThreadConfig
                val body = extra as Runnable
                // apply requested thread priority
                Process.setThreadPriority(config.priority)
                // apply requested strict-mode thread policy, if any
                val policy = config.policy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                // The body runs on the thread whose priority and policy were just set, and nothing
                // here restores them once it returns.
                body.run()
            }
            else -> {
                val kit = payload as RTILabLoginKit?
                val result = extra as SdkResult?
                RTILabLoginKit.emitAccountEvent(kit, result)
            }
        }
    }
}
