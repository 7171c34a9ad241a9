package app.session.events

import java.util.Date

/**
 * Wraps segment event building so it can be passed as a plain function.
 */
@Suppress("UNCHECKED_CAST")
internal class SessionSegmentMapper(
    private val context: SegmentEventProcessor,
    private val segments: MutableList<Int>,
    private val timestamp: Date
) : (pn.h_2<*>) -> Any {
    /**
     * A fresh builder per call, so each mapping sees the current segments list and timestamp.
     */
    override fun invoke(events: pn.h_2<*>): Any {
        return pn.v_2.j(
            events,
            SegmentEventBuilder(context, segments, timestamp)
        )
    }
}
