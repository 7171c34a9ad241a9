/*
 * Adapts a Kotlin function to an RxJava Function; kind 0 delegates to
 * EventTrackerImpl.applyTrackMapper, kind 2 requires a String result, and kind 1 and any other
 * kind pass the result through unchecked.
 */
package app.tracking

import com.welredor.android.EventTrackerImpl
import io.reactivex.functions.Function

internal class EventTrackerMapFunction(
    private val kind: Int,
    private val function: (Any?) -> Any?
) : Function<Any?, Any?> {
    override fun apply(t: Any): Any? {
        return when (kind) {
            0 -> EventTrackerImpl.applyTrackMapper(function, t)
            1 -> function(t)
            2 -> function(t) as String
            else -> function(t)
        }
    }
}
