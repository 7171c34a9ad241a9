/*
 * Acts as the page-tracking host, reading its settings, repository, metrics delegate, debug action
 * source and event sender from the SDK once, at construction. Sessions it creates are bound to
 * this host, callbacks go to whenReady, and reset is delegated to TrackerResetter.
 */
package app.sdk

import app.debug.DebugActionSource
import app.tracking.EventSender
import metrics.ApiCallType

internal class TrackerImpl(sdk: Sdk) : PageTrackerHost {

    override val settings = sdk.resourceHolder
    override val repository = sdk.sdkProvider
    private val tracker = sdk.trackerDelegate()

    private val recorder: DebugActionSource = sdk.debugActionSource

    private val events: EventSender = sdk.eventQueueSource

    override fun debugActionSource(): DebugActionSource = recorder

    override fun reset() {
        TrackerResetter.reset(this)
    }

    override fun createSession(): TrackerSession {
        return TrackerSession(this)
    }

    override fun addCallback(l: Function1<SdkComponents, Unit>) {
        whenReady(l)
    }

    override fun getTracker(): TrackerDelegate {
        return tracker
    }

    // The events go to the components' event tracker once startup has published them.
    override fun getTracker2(): EventSender = events

    /**
     * Every API call made through this host is recorded as TRACK_EVENT; the name argument is not
     * used.
     */
    override fun <T> trackApiCall(name: ApiCallType, func: () -> T): T {
        return super.trackApiCall(ApiCallType.TRACK_EVENT, func)
    }
}
