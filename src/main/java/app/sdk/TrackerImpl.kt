package app.sdk

import metrics.ApiCallType

private class TrackerImpl(sdk: Sdk) : PageTrackerHost {

    override val settings = sdk.resourceHolder
    override val repository = sdk.sdkProvider
    /**
     * The delegate is captured once at construction and reused by getTracker.
     */
    private val tracker = sdk.trackerDelegate()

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

    override fun <T> trackApiCall(name: ApiCallType, func: () -> T): T {
        // The given name is ignored; every call through this host is recorded as TRACK_EVENT.
        return super.trackApiCall(ApiCallType.TRACK_EVENT, func)
    }
}
