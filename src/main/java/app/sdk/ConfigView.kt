/*
 * Forwards each track call unchanged, with all five arguments, to the components' event tracker
 * through the provider's whenReady. The sender itself keeps no queue and checks nothing.
 */
package app.sdk

import app.tracking.EventSender
import app.tracking.EventType
import com.welredor.android.EventProperties
import com.welredor.android.event.api.model.ClientInfo

/**
 * The SDK-level event sender of the page views: each event goes to the components' event tracker,
 * at once when they exist, else once startup has published them (queued by the provider).
 */
internal class ConfigView(private val provider: SdkProvider) : EventSender {
    override fun track(
        name: String,
        properties: EventProperties,
        clientInfo: ClientInfo,
        sessionId: String?,
        eventType: EventType,
    ) = provider.whenReady { it.eventTracker.track(name, properties, clientInfo, sessionId, eventType) }
}
