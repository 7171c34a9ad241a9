/*
 * Divides the input by 1000 to get a value in seconds, so 2500 gives 2.5, with no tags attached.
 */
package app.session.events

import com.welredor.android.metrics.Metric

object QueryLatencyMetric : (Long) -> Metric {
    override fun invoke(p1: Long): Metric {
        return Metric(
            "sdk_events_querylanguage_seconds",
            p1 / 1000.0,
            emptyMap(),
        )
    }
}
