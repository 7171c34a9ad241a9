/*
 * Contract for dispatching one named event with its properties, client info, an optional session
 * id and an EventType routing choice.
 */
package app.tracking

import com.welredor.android.EventProperties
import com.welredor.android.event.api.model.ClientInfo

interface EventSender {
    fun track(
        name: String,
        properties: EventProperties,
        clientInfo: ClientInfo,
        sessionId: String?,
        eventType: EventType
    )
}
