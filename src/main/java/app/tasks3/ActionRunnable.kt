/*
 * Runs one of three deferred actions chosen by kind: kind 0 hands null to a ResultCallback, kind 1
 * connects a session link, and any other kind flushes an event logger, with a failed flush
 * reported to CrashGuard and not thrown.
 */
package app.tasks3

import app.logging.EventLogger
import app.crash.CrashGuard
import app.session.SessionLink

class ActionRunnable(
    val kind: Int,
    val payload: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (payload as ResultCallback).onResult(null)
            1 -> (payload as SessionLink).connect()
            else -> {
                val logger = payload as EventLogger
                if (!CrashGuard.isReported(EventLogger::class.java)) {
                    try {
                        logger.flush()
                    } catch (e: Throwable) {
                        CrashGuard.reportCrash(EventLogger::class.java, e)
                    }
                }
            }
        }
    }
}
