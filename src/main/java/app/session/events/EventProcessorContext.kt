package app.session.events

import app.debug.DebugActionSource
import app.net.ReactiveRetryOps
import com.welredor.android.event.api.EventApi
import com.welredor.android.metrics.c_2
import config.ConfigProvider
import db.EventDao
import kotlinx.coroutines.CoroutineScope
import app.logging.Logger2
import metrics.MetricTracker

/**
 * Groups the services event processing needs, so mappers take one argument.
 */
class EventProcessorContext(
    val eventApi: EventApi,
    val dao: EventDao,
    val networkErrorHandler: ReactiveRetryOps,
    metricTracker: c_2,
    val logger: Logger2,
    val configProvider: ConfigProvider,
    val debugActionRecorder: DebugActionSource,
    val scope: CoroutineScope,
) {
    /**
     * The c_2 argument is exposed as MetricTracker; the assignment compiles only if c_2 is a
     * MetricTracker.
     */
    val metricTracker: MetricTracker = metricTracker
}
