/*
 * Holds four values that any thread may set and read. Each is volatile, so a read sees the latest
 * write, and all of them start null.
 */
package app.context

import android.net.Uri
import app.logging.Logger2
import com.welredor.android.event.api.model.ClientInfo

/**
 * Keeps the client context that the page trackers and deep links record (view id, session id,
 * URL and referrer of the page shown) and hands it to the events built meanwhile.
 */
class SegmentStore(private val logger: Logger2) : ClientContextProvider {
    @Volatile
    private var viewId: String? = null

    @Volatile
    private var sessionId: String? = null

    @Volatile
    private var url: Uri? = null

    @Volatile
    private var referrer: Uri? = null

    override fun viewId(): String? = viewId

    fun sessionId(): String? = sessionId

    /**
     * A null url or referrer becomes a null string in ClientInfo rather than an error.
     */
    override fun clientInfo(): ClientInfo = ClientInfo(url?.toString(), referrer?.toString())

    fun setViewId(viewId: String?) {
        this.viewId = viewId
    }

    fun setSessionId(sessionId: String?) {
        this.sessionId = sessionId
    }

    fun setUrl(url: Uri?) {
        this.url = url
    }

    fun setReferrer(referrer: Uri?) {
        this.referrer = referrer
    }

    /** A deep link the app was opened with becomes the page's URL. */
    fun recordUri(uri: Uri) {
        logger.debug(null) { "Deep link: $uri" }
        // recordUri and setUrl write the same field, so whichever is called later decides the URL.
        url = uri
    }
}
