package app.session.events

import com.welredor.android.event.api.model.ClientInfo

class ClientInfoSupplier(
    private val engine: AliasStorage,
    private val clientInfo: ClientInfo,
) : () -> Any? {
    /**
     * The lookup key is clientInfo.url; the result may be null.
     */
    override fun invoke(): Any? {
        return engine.resolver.resolve(clientInfo.url)
    }
}
