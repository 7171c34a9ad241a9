/*
 * Bundles what the metrics code needs: a nullable API client, a DAO, retry handling, logging,
 * configuration, platform access and an enabled flag.
 */
package metrics

import com.welredor.android.metrics.api.MetricApi
import config.ConfigProvider
import db.MetricDao
import app.logging.Logger2
import app.net.ReactiveRetryOps
import platform.PlatformProvider

internal class MetricsDependencies(
    val api: MetricApi?,
    val dao: MetricDao,
    val networkErrorHandler: ReactiveRetryOps,
    val logger: Logger2,
    val configProvider: ConfigProvider,
    val enabled: Boolean,
    val platformProvider: PlatformProvider
)
