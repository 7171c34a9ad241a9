/*
 * SegmentStore implements both reads from the values it last stored; viewId may be null.
 */
package app.context

import com.welredor.android.event.api.model.ClientInfo

/**
 * The page the host app shows, as the events read it: the current view's id and the page's URL
 * and referrer.
 */
interface ClientContextProvider {
    fun viewId(): String?

    fun clientInfo(): ClientInfo
}
