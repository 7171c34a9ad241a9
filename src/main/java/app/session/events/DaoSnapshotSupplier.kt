package app.session.events

/**
 * Defers creating the geo and ISP request until invoked.
 */
internal class DaoSnapshotSupplier(private val owner: EventPropertiesEnricher) : () -> Any {

    override fun invoke(): Any {
        return owner.geoInformationProvider.createRequest()
    }
}
