/*
 * Starts tracking one page view when it is constructed. It writes the view id, session id, URL and
 * referrer into the segment store, reads the engagement settings from the configuration stream,
 * and builds a scoped tracker that uses the Pageview, PageviewEngagement and PageviewComplete
 * event names. The tracker is resumed at once. After that, logEvent forwards events to it and
 * close closes it, each inside a synchronized block on a ViewId built from viewId.
 */
package app.tracking

import android.net.Uri
import com.welredor.android.EventProperties
import app.context.ClientContextProvider
import app.context.SegmentStore
import config.ConfigProvider
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

internal class PageViewSession(
    private val viewId: String,
    clientContextRecorder: SegmentStore,
    clientContextProvider: ClientContextProvider,
    sessionId: String?,
    url: Uri?,
    referrerUrl: Uri?,
    dispatcher: EventSender?,
    configProvider: ConfigProvider,
    properties: EventProperties?,
    currentTimeFunc: () -> Long
) : PageTrackerApi {

    private val tracker: ScopedEventTracker

    /**
     * The segment store is filled before the tracker is built or resumed.
     */
    init {
        with(clientContextRecorder) {
            setViewId(viewId)
            setSessionId(sessionId)
            setUrl(url)
            setReferrer(referrerUrl)
        }
        // Yields a Single<Boolean>: the engagementEnabled flag of the first configuration, or
        // false if none arrives within 500 ms on the computation scheduler, if the stream errors,
        // or if it completes empty.
        val engagementEnabled = configProvider.configuration.map(EngagementEnabledSelector)
            .timeout(500, TimeUnit.MILLISECONDS, Schedulers.computation())
            .onErrorReturnItem(false)
            .first(false)
        val clientInfo = clientContextProvider.clientInfo()
        // Uses the same fallback pattern with 0L: ProjectionFunction kind 0 casts the interval to
        // Long, so a non-Long value becomes an error that onErrorReturnItem turns into 0L; the
        // resulting Single is passed as maxTimeBetweenEventsMs.
        val engagementInterval = configProvider.configuration.map(ProjectionFunction(0, EngagementIntervalSelector))
            .timeout(500, TimeUnit.MILLISECONDS, Schedulers.computation())
            .onErrorReturnItem(0L)
            .first(0L)
        tracker =
            ScopedTracker.create(
                bypass = engagementEnabled,
                eventName = "Pageview",
                engagementEventNamePrefix = "PageviewEngagement",
                completionEventName = "PageviewComplete",
                clientInfo = clientInfo,
                eventTrackingDispatcher = dispatcher,
                sessionId = sessionId,
                maxTimeBetweenEventsMs = engagementInterval,
                viewId = ViewId(viewId),
                properties = properties,
                currentTimeFunc = currentTimeFunc
            )
        // The tracker is resumed as the last step of init, after the tracker field has been
        // assigned.
        tracker.resume()
    }

    override fun close() {
        synchronized(ViewId(viewId)) {
            tracker.close()
        }
    }

    override fun logEvent(eventName: String, properties: EventProperties?) {
        synchronized(ViewId(viewId)) {
            tracker.logEvent(eventName, properties)
        }
    }
}
