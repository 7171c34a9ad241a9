package app.session.events

import app.alias.AliasStorage

/**
 * Defers taking the dao snapshot until invoked.
 */
internal class DaoSnapshotSupplier(private val owner: AliasStorage) : () -> Any {

    override fun invoke(): Any {
        return owner.dao.snapshot()
    }
}
