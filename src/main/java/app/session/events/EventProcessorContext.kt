/*
 * Holds the collaborators that the event-publishing functions share, so loading, sending and
 * response handling each take a single object; every field is fixed at construction.
 */
package app.session.events

import app.debug.DebugActionListener
import app.net.ReactiveRetryOps
import com.welredor.android.event.api.EventApi
import metrics.MetricTracker
import config.ConfigProvider
import app.cache.query.EventDao
import kotlinx.coroutines.CoroutineScope
import app.logging.Logger2

internal class EventProcessorContext(
    val eventApi: EventApi,
    val dao: EventDao,
    val networkErrorHandler: ReactiveRetryOps,
    metricTracker: MetricTracker,
    val logger: Logger2,
    val configProvider: ConfigProvider,
    val debugActionRecorder: DebugActionListener,
    val scope: CoroutineScope,
) {
    val metricTracker: MetricTracker = metricTracker
}
