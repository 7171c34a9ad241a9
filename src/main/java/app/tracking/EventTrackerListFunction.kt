/*
 * Adapts a Kotlin function to an RxJava Function; kind 0 delegates to
 * EventTrackerImpl.applyTrackListMapper, kind 1 requires a Map, kind 2 passes the result through,
 * and any other kind requires a List.
 */
package app.tracking

import com.welredor.android.EventTrackerImpl
import io.reactivex.functions.Function

internal class EventTrackerListFunction(
    private val kind: Int,
    private val function: (Any?) -> Any?
) : Function<Any?, Any?> {
    override fun apply(t: Any): Any? {
        return when (kind) {
            0 -> EventTrackerImpl.applyTrackListMapper(function, t)
            1 -> function(t) as Map<*, *>
            2 -> function(t)
            else -> function(t) as List<*>
        }
    }
}
