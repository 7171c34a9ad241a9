/*
 * Sends named events as server-side events through the host's tracker, adding the client info and
 * view id from the context provider, and records each call as a track-event API call.
 */
package app.sdk

import api.EventSink
import app.tracking.EventType
import com.welredor.android.EventProperties
import app.context.ClientContextProvider
import metrics.ApiCallType

internal class EventTracker(sdk: PageTrackerHost, eventContext: ClientContextProvider) : EventSink {
    private val sdk: PageTrackerHost = sdk
    private val eventContext: ClientContextProvider = eventContext

    override fun trackEvent(name: String, properties: EventProperties) {
        sdk.trackApiCall(ApiCallType.TRACK_EVENT) {
            sdk.getTracker2().track(
                name,
                properties,
                eventContext.clientInfo(),
                eventContext.viewId(),
                EventType.SERVER_SIDE
            )
        }
    }
}
