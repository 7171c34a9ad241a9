/*
 * Given a cutoff time, deletes expired aliases through the DAO and logs the list that
 * deleteExpired returns.
 */
package app.alias

internal class ExpiredAliasCleaner(val dependencies: AliasStorageDependencies) : Function1<Long, Unit> {
    override fun invoke(it: Long) {
        val logger = dependencies.logger
        val dao = dependencies.dao
        logger.log(null, AliasesDeletedMessage(dao.deleteExpired(it)))
    }
}
