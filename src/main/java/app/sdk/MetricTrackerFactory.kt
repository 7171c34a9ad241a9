/*
 * Assembles MetricsDependencies from a new MetricApi on the API Retrofit and the metric DAO. It
 * adds the container's error handler, logger, config provider, metrics flag and platform provider.
 */
package app.sdk

import com.welredor.android.metrics.api.MetricApi
import metrics.MetricsDependencies

internal class MetricTrackerFactory(private val container: SdkComponents) : () -> MetricsDependencies {
    override fun invoke(): MetricsDependencies = MetricsDependencies(
        container.apiRetrofit.create(MetricApi::class.java),
        container.database.metricDao(),
        container.networkErrorHandler,
        container.logger,
        container.configProvider,
        container.metricsEnabled,
        container.platformProvider
    )
}
