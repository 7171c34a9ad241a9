/*
 * Properties may be null but client info may not; the Single emits one session as a map of keys to
 * nullable values.
 */
package app.session.events

import com.welredor.android.EventProperties
import com.welredor.android.event.api.model.ClientInfo
import io.reactivex.Single

/**
 * Builds a session from event properties and client info.
 */
internal interface EventEnricher {

    fun createSession(properties: EventProperties?, clientInfo: ClientInfo): Single<Map<String, Any?>>
}
