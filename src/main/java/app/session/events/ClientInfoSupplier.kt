package app.session.events

import com.welredor.android.event.api.model.ClientInfo

internal class ClientInfoSupplier(
    private val engine: EventPropertiesEnricher,
    private val clientInfo: ClientInfo,
) : () -> Any? {
    /**
     * The Watson request for clientInfo.url; null when the client has no URL.
     */
    override fun invoke(): Any? {
        return clientInfo.url?.let(engine.watsonInformationProvider::fetchWatsonInformation)
    }
}
