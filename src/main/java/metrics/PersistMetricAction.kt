package metrics

import com.welredor.android.config.api.model.SdkConfiguration
import io.reactivex.functions.Action

internal class PersistMetricAction(
    private val chance: Int,
    private val totalEvents: Int,
    private val totalSegments: Int,
    private val config: SdkConfiguration,
    private val metric: com.welredor.android.metrics.Metric,
    private val metrics: com.welredor.android.metrics.MetricsRepository
) : Action {
    /**
     * Failures are logged rather than thrown, so the completable wrapping this action does not
     * error.
     */
    override fun run() {
        runCatching {
            // Persists only when chance is within the sample rate (as a percentage), and only while
            // the stored row count is below the metrics cache size limit.
            if (chance <= config.metricsSampleRate * 100) {
                if (metrics.metricsDao.count() < config.metricsCacheSizeLimit) {
                    // The row is stamped with the current user id and the date from the date
                    // provider.
                    metrics.metricsDao.insert(
                        totalEvents,
                        totalSegments,
                        metrics.userIdProvider.getUserId(),
                        metric.name,
                        metric.value,
                        metric.tags,
                        metrics.dateProvider.invoke()
                    )
                }
            }
        }.onFailure {
            metrics.errorLogger.report("Cannot persist metric", it)
        }
    }
}
