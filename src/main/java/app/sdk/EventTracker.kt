package app.sdk

import api.EventSink
import api.EventType
import com.welredor.android.EventProperties
import eventcontext.DefaultEventContext
import eventcontext.EventContext
import metrics.ApiCallType

/**
 * Sends server-side events, tagging each with the current context and view id from the event
 * context.
 */
internal class EventTracker(sdk: TrackerConfig, eventContext: DefaultEventContext) : EventSink {
    private val sdk: PageTrackerHost = sdk
    private val eventContext: EventContext = eventContext

    override fun trackEvent(name: String, properties: EventProperties) {
        // The call is recorded as TRACK_EVENT, so metrics see it even if tracking throws.
        sdk.trackApiCall(ApiCallType.TRACK_EVENT) {
            sdk.getTracker2().track(
                name,
                properties,
                eventContext.context(),
                eventContext.viewId(),
                EventType.SERVER_SIDE
            )
        }
    }
}
