/*
 * Records objects whose code crashed. When automatic app event logging is on, it also passes the
 * throwable to the Facebook SDK's exception analyzer and saves it as CrashShield instrument data.
 * Tracked objects are held in a weak set, so an entry disappears once the object is garbage
 * collected.
 */
package app.crash

import com.facebook.FacebookSdk
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap

internal object CrashGuard {

    @JvmField
    var enabled = false

    @JvmField
    val reported: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    @JvmStatic
    fun reportCrash(any: Any, throwable: Throwable) {
        // While disabled nothing is recorded, so isReported stays false for every object.
        if (!enabled) return

        reported += any
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(throwable)
            InstrumentData.Builder.build(throwable, InstrumentData.Type.CrashShield).save()
        }
    }

    @JvmStatic
    fun isReported(any: Any) = any in reported
}
