package metrics

import com.welredor.android.config.api.model.SdkConfiguration
import io.reactivex.functions.Action

internal class PersistMetricAction(
    private val chance: Int,
    private val totalEvents: Int,
    private val totalSegments: Int,
    private val config: SdkConfiguration,
    private val metric: com.welredor.android.metrics.Metric,
    private val metrics: com.welredor.android.metrics.c_2
) : Action {
    /**
     * Failures are logged rather than thrown, so the completable wrapping this action does not
     * error.
     */
    override fun run() {
        runCatching {
            // Persists only when chance is at most config.s, and only while the stored row count
            // is below config.o.
            if (chance <= config.s) {
                if (metrics.f.count() < config.o) {
                    // The row is stamped with the current id from metrics.g and the value from
                    // metrics.k.
                    metrics.f.insert(
                        totalEvents,
                        totalSegments,
                        metrics.g.currentId(),
                        metric.name,
                        metric.value,
                        metric.tags,
                        metrics.k.invoke()
                    )
                }
            }
        }.onFailure {
            metrics.h.error("Cannot persist metric", it)
        }
    }
}
