/*
 * Declares a single suspending call that writes a whole ArrayList of AppInfo sessions.
 */
package tracking.dao

import rq.AppInfo

interface SessionListWriter {

    @JvmSuppressWildcards
    suspend fun insertSessions(sessions: ArrayList<AppInfo>)

}
