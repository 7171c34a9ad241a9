package app.sdk

import app.tracking.EventSender

/**
 * A host that also exposes the tracker, which EventTracker uses for each event.
 */
internal interface PageTrackerHost : CallbackHost, TrackingHost, SdkHost {
    fun getTracker2(): EventSender
}
