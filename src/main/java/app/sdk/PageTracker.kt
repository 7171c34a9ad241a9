/*
 * Tracks one page view. Construction builds a PageViewSession from the PageTrackerImpl behind the
 * given storage, and makes that session the component's current closeable one. It then logs a
 * Pageview entry and signals resume. logEvent and close each register a tracked API call and pass
 * their work to the callback list's whenReady. The session is fed from there.
 */
package app.sdk

import android.net.Uri
import com.welredor.android.EventProperties
import java.util.UUID
import metrics.ApiCallType
import app.tracking.PageTrackerApi
import app.tracking.PageViewSession

class PageTracker internal constructor(
    uri: Uri?,
    referrer: Uri?,
    properties: EventProperties?,
    private val context: AliasStorage,
    sessionKey: String,
) : PageTrackerApi {
    /**
     * Fresh random id per tracker, used as the session id and in every log line.
     */
    internal val pageId = UUID.randomUUID().toString()
    internal val session: PageViewSession
    
    init {
        // The storage passed in must also be a PageTrackerImpl, or this cast throws.
        val component = context as PageTrackerImpl
        val config = ConfigView(component.sessionState)
        session = PageViewSession(
            pageId, 
            component.pending, 
            component.eventContext, 
            sessionKey, 
            uri, 
            referrer, 
            config, 
            component.storage, 
            properties, 
            CurrentTimeMillisSource
        )
        
        // Close any page session that is still open before this one takes its place
        synchronized(component) {
            // Closing, the null check and reassignment all run under the component's lock, so
            // constructors synchronizing on the same component cannot interleave the swap.
            component.closeable?.close()
            if (component.closeable != null) {
                val msg = PageTrackerClosedMessage
                component.identity.warn(null, msg)
            }
            // From now on this session is the one the next tracker closes.
            component.closeable = session
        }
        
        component.identity.log(null) {
            """Page event tracked (id: $pageId)
                           |name: ${"Pageview"}
                           |${properties?.let { "properties: $it" }}
                        """.trimMargin()
        }
        component.settings.signalResume()
    }

    override fun close() {
        (context as PageTrackerImpl).store.trackApiCall(ApiCallType.CLOSE_PAGE_TRACKER) {
            val component = context as PageTrackerImpl
            val msg = PageStoppedMessage(this)
            component.identity.log(null, msg)
            
            // Cleanup goes through whenReady with the component and this tracker rather than
            // running inline.
            component.getCallbackList().whenReady(PageStopCleanup(component, this))
        }
    }

    override fun logEvent(event: String, properties: EventProperties?) {
        val component = context as PageTrackerImpl
        component.store.trackApiCall(ApiCallType.TRACK_EVENT_PAGE_TRACKER) {
            component.getCallbackList().whenReady { sdk ->
                val comp = context as PageTrackerImpl
                comp.identity.log(null) {
                    """Page event tracked (id: $pageId)
                           |name: $event
                           |${properties?.let { "properties: $it" }}
                        """.trimMargin()
                }
                // Resume is signalled before the event reaches the session, the same order used at
                // construction.
                comp.settings.signalResume()
                
                session.logEvent(event, properties)
            }
        }
    }
}
