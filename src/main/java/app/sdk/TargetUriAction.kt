/*
 * Sets the event tracker's URL. The cast requires a PageTrackerImpl target.
 */
package app.sdk

import android.net.Uri

class TargetUriAction(
    private val target: ThirdPartyUsageRecorder,
    private val uri: Uri,
) : () -> Unit {

    override fun invoke() {
        (target as PageTrackerImpl).eventTracker.setUrl(uri)
    }
}
