/*
 * Declares suspending reads, inserts, deletes and updates of AppInfo tracking rows, with inserts
 * taking a single entity, an array or a list.
 */
package tracking.dao

import rq.AppInfo

interface TrackingDataDao {

    suspend fun findByContext(contextName: String?)

    @JvmSuppressWildcards
    suspend fun insertEntity(entity: AppInfo)

    @JvmSuppressWildcards
    suspend fun insertArray(entity: Array<AppInfo>)

    @JvmSuppressWildcards
    suspend fun insertList(entity: List<AppInfo>)

    suspend fun deleteEntity()

    suspend fun clearAll()

    suspend fun updateEntities(trackings: ArrayList<AppInfo>)

}
