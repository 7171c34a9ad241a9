package metrics

internal class SegmentEventsTracker(
    private val metrics: com.welredor.android.metrics.MetricsRepository
) : Function1<arrow.core.Tuple5<*, *, *, Int, Int>, Unit> {
    /**
     * Reads totals from the fourth and fifth tuple slots: fourth is events, fifth is segments.
     */
    override fun invoke(t: arrow.core.Tuple5<*, *, *, Int, Int>) {
        val totalEvents = t.fourth
        val totalSegments = t.fifth

        metrics.metricsUpdater.updateMetrics(
            SdkMetricsUpdater(
                totalSegments = totalSegments,
                totalEvents = totalEvents
            )
        )
    }
}
