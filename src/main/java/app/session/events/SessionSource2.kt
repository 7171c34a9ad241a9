package app.session.events

import com.welredor.android.EventProperties
import com.welredor.android.event.api.model.ClientInfo
import io.reactivex.internal.operators.single.v_2

/**
 * Builds a session from event properties and client info.
 */
internal interface SessionSource2 {

    fun createSession(properties: EventProperties, clientInfo: ClientInfo): v_2<*, *>
}
