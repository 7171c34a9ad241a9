/*
 * Stores the captured client info under "client" in the given map, overwriting any earlier entry,
 * and returns that same map.
 */
package app.session.events

import com.welredor.android.event.api.model.ClientInfo

class ClientInfoPutter(
    private val clientInfo: ClientInfo,
) : (MutableMap<String, Any>) -> Map<String, Any> {
    override fun invoke(p1: MutableMap<String, Any>): Map<String, Any> {
        return p1.apply {
            put("client", clientInfo)
        }
    }
}
