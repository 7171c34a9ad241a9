/*
 * Turns a tuple of metric, SDK configuration, sampling chance and event and segment totals into a
 * deferred Completable wrapping PersistMetricAction; nothing is sampled or persisted until a
 * caller subscribes to the returned value.
 */
package metrics

import com.welredor.android.config.api.model.SdkConfiguration

internal class SampledMetricPersister(
    private val metrics: com.welredor.android.metrics.MetricsRepository
) : Function1<arrow.core.Tuple5<com.welredor.android.metrics.Metric, SdkConfiguration, Int, Int, Int>, Any> {
    override fun invoke(t: arrow.core.Tuple5<com.welredor.android.metrics.Metric, SdkConfiguration, Int, Int, Int>): Any {
        // The third slot is the chance, the fourth the events and the fifth the segments, the same
        // order SegmentEventsTracker reads.
        val (metric, config, chance, totalEvents, totalSegments) = t

        // The persist action runs inside a completable subscribed on the io scheduler.
        return io.reactivex.Completable.fromAction(
            PersistMetricAction(
                chance = chance,
                totalEvents = totalEvents,
                totalSegments = totalSegments,
                config = config,
                metric = metric,
                metrics = metrics
            )
        )
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }
}
