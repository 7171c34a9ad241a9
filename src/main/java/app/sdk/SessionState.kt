/*
 * Implements AdTracker for one video ad: construction builds its tracking state, logs the creation
 * and refreshes settings, and d tracks a named ad event. The host must be an
 * AdViewTrackerDependencies, since every use casts it and any other host throws
 * ClassCastException. Tracking takes two steps: d registers a TrackAdEventAction under
 * TRACK_EVENT_AD_TRACKER, and that action, once invoked, has the host execute an AdEventTracking.
 */
package app.sdk

import app.ads.toEventProperties
import metrics.ApiCallType
import com.welredor.android.AdTracker
import com.welredor.android.EventProperties

class SessionState(
    private val adId: String,
    time: Long,
    private val host: AdTrackerHost,
    properties: AdTracker.AdProperties?,
    properties1: EventProperties?,
    properties2: EventProperties?
) : AdTracker {

    private val state: com.welredor.android.a_2


    object ClockSupplier : Function0<Long> {
        override fun invoke(): Long = System.currentTimeMillis()
    }

    /**
     * The state is built before the log line and the settings refresh; the log merges the
     * converted ad properties with properties2 under the name "VideoAdView".
     */
    init {
        state = com.welredor.android.a_2(time, adId,
            (host as AdViewTrackerDependencies).clientContext,
            properties,
            EventTrackerAdapter((host as AdViewTrackerDependencies).eventTracker),
            properties1,
            ClockSupplier)

        (host as AdViewTrackerDependencies).logger.info(
            null,
            VideoAdLogMessage(
                adId, "VideoAdView", EventProperties.e(properties?.toEventProperties(), properties2)
            )
        )

        (host as AdViewTrackerDependencies).settings().refresh()
    }

    override fun d(eventName: String, properties: EventProperties?) {
        (host as AdViewTrackerDependencies).tracker.trackApiCall(ApiCallType.TRACK_EVENT_AD_TRACKER, TrackAdEventAction(host, this, adId, eventName, properties))
    }

    internal class TrackAdEventAction(
        private val host: AdTrackerHost,
        private val adTracker: SessionState,
        private val adId: String,
        private val eventName: String,
        private val properties: EventProperties?
    ) : Function0<kotlin.Unit> {
        override fun invoke() {
            (host as AdViewTrackerDependencies).execute(AdEventTracking(adTracker, adId, eventName, properties))
        }
    }
}
