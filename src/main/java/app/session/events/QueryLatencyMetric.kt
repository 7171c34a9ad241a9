package app.session.events

import com.welredor.android.metrics.a_2

object QueryLatencyMetric : (Long) -> a_2 {
    override fun invoke(p1: Long): a_2 {
        // Input is milliseconds converted to seconds; 1500 becomes 1.5.
        return a_2(
            "sdk_events_querylanguage_seconds",
            p1 / 1000.0,
            emptyMap(),
        )
    }
}
