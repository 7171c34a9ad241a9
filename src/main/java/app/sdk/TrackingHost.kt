/*
 * Lets hosts run an API call under metrics tracking through their TrackerDelegate by default.
 */
package app.sdk

import metrics.ApiCallType

internal interface TrackingHost {
    fun getTracker(): TrackerDelegate

    fun <T> trackApiCall(name: ApiCallType, func: () -> T): T {
        return getTracker().trackApiCall(name, func)
    }
}
