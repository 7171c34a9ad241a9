/*
 * Passes uri to the event tracker as the referrer. The target must be a PageTrackerImpl.
 */
package app.sdk

import android.net.Uri

class ViewUriAction(
    private val target: ThirdPartyUsageRecorder,
    private val uri: Uri,
) : () -> Unit {

    override fun invoke() {
        (target as PageTrackerImpl).eventTracker.setReferrer(uri)
    }
}
