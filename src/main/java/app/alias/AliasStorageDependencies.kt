/*
 * Bundles the alias DAO, the logger and a clock function for the expiry helpers.
 */
package app.alias

import app.db.AliasDao
import app.logging.Logger2

internal class AliasStorageDependencies(
    val dao: AliasDao,
    val logger: Logger2,
    currentTimeFunc: () -> Long) {

    val currentTime = currentTimeFunc
}
