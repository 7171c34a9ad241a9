package app.crash

import app.diagnostics.DebugLog
import app.flags.DebugFlags
import app.reports.CrashShieldReport
import java.util.Collections
import java.util.WeakHashMap

internal object CrashGuard {

    @JvmField
    var enabled = false

    @JvmField
    val reported: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    @JvmStatic
    fun reportCrash(any: Any, throwable: Throwable) {
        // Nothing is recorded or sent until enabled is set, so isReported stays false for every
        // object before then.
        if (!enabled) return

        // The set holds its entries weakly, so a recorded object can still be garbage-collected
        // and then drops out of the set.
        reported += any
        if (DebugFlags.isEnabled) {
            DebugLog.logThrowable(throwable)
            CrashShieldReport(throwable, CrashShieldReport.Type.CrashShield).send()
        }
    }

    @JvmStatic
    fun isReported(any: Any) = any in reported
}
