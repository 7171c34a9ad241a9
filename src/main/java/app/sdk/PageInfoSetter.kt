/*
 * Implements PageInfoApi over an Sdk. URL, referrer and title setters wrap an action bound to this
 * object in trackApiCall, tagged with a matching ApiCallType, while setUserId goes straight to the
 * event tracker.
 */
package app.sdk

import android.net.Uri
import metrics.ApiCallType

internal class PageInfoSetter(includes: Sdk) : PageInfoApi {

    private val eventTracker = includes.eventTracker
    /**
     * The delegate is fetched once here and is later exposed unchanged as tracker.
     */
    private val apiCallTracker = includes.trackerDelegate()
    override fun setUrl(viewUri: Uri) = trackApiCall(ApiCallType.SET_URL, ViewUriAction(this, viewUri))
    override fun setReferrer(referrer: Uri) = trackApiCall(ApiCallType.SET_REFERRER, TargetUriAction(this, referrer))
    override fun setTitle(title: String) = trackApiCall(ApiCallType.SET_TITLE, SetTextAction(this, title))
    override fun setUserId(userId: String) = eventTracker.setUserId(userId)
    override val tracker = apiCallTracker
}
