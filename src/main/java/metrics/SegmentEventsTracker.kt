package metrics

internal class SegmentEventsTracker(
    private val metrics: com.welredor.android.metrics.c_2
) : Function1<f7.g_2<*, *, *, Int, Int>, Unit> {
    /**
     * Reads totals from the fourth and fifth tuple slots: d is events, e is segments.
     */
    override fun invoke(t: f7.g_2<*, *, *, Int, Int>) {
        val totalEvents = t.d
        val totalSegments = t.e

        metrics.i.updateMetrics(
            SdkMetricsUpdater(
                totalSegments = totalSegments,
                totalEvents = totalEvents
            )
        )
    }
}
