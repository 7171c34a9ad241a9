package app.sdk

/**
 * A host that also exposes the tracker, which EventTracker uses for each event.
 */
internal interface PageTrackerHost : CallbackHost, TrackingHost, SdkHost {
    fun getTracker2(): Tracker
}
