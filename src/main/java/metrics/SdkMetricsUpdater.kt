/*
 * Returns an SdkMetrics copy with eventsCount and segmentsCount overwritten; note the constructor
 * takes segments before events.
 */
package metrics

import com.welredor.android.metrics.SdkMetrics

internal class SdkMetricsUpdater(
    private val totalSegments: Int,
    private val totalEvents: Int
) : Function1<SdkMetrics, SdkMetrics> {
    override fun invoke(metrics: SdkMetrics) = metrics.copy(
        eventsCount = totalEvents,
        segmentsCount = totalSegments
    )
}
