package metrics

import com.welredor.android.config.api.model.SdkConfiguration

internal class SampledMetricPersister(
    private val metrics: com.welredor.android.metrics.c_2
) : Function1<f7.g_2<com.welredor.android.metrics.a_2, SdkConfiguration, Int, Int, Int>, Any> {
    override fun invoke(t: f7.g_2<com.welredor.android.metrics.a_2, SdkConfiguration, Int, Int, Int>): Any {
        // Destructures as metric, config, sampling chance, total events, total segments.
        val (metric, config, chance, totalEvents, totalSegments) = t

        // The persist action runs inside a completable subscribed on scheduler a_2.c.
        return io.reactivex.internal.operators.completable.g_2(
            PersistMetricAction(
                chance = chance,
                totalEvents = totalEvents,
                totalSegments = totalSegments,
                config = config,
                metric = metric,
                metrics = metrics
            )
        )
            .u(io.reactivex.schedulers.a_2.c)
    }
}
