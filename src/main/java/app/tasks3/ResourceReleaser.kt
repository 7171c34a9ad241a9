/*
 * Runs one of four deferred cleanup or recovery steps chosen by kind: releasing a stop walker,
 * reconnecting a controller whose connection is closed, resuming a worker, or disposing whatever a
 * reference holds, if it holds anything.
 */
package app.tasks3

import app.concurrent.Disposable
import app.session.ControllerImpl
import app.work.Worker
import kotlin.jvm.internal.Ref

class ResourceReleaser(
    val kind: Int,
    val payload: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val walker = payload as ErrorReporter.StopWalker
                val reporter = walker.outer
                // The released flag makes a repeat call do nothing, and it also stops
                // DispatchRunnable kind 0 from registering the walker again afterwards.
                if (!walker.released) {
                    walker.disposable?.release(walker.wrapper)
                    reporter.stopped.remove(walker)
                    walker.released = true
                }
            }
            1 -> {
                val holder = payload as ControllerImpl
                if (!holder.state.connection.isOpen()) {
                    holder.reconnect()
                }
            }
            2 -> (payload as Worker).resume()
            else -> {
                val ref = payload as Ref.ObjectRef<*>
                (ref.element as Disposable?)?.dispose()
            }
        }
    }
}
