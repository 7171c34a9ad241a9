/*
 * Builds a new QueryStateStore on each call, with WallClockSupplier as its clock. Its scope uses a
 * SupervisorJob parented to the engine context's job. Cancelling that job cancels the store's
 * work, but one failed child leaves the others running.
 */
package app.sdk

import coroutines.Jobs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import queries.QueryStateStore

class RecordingStoreFactory(private val container: SdkComponents) : () -> QueryStateStore {

    override fun invoke(): QueryStateStore {
        val dao = container.database.t()
        val errorReporter = container.errorReporter()
        val parentJob = Jobs.jobOf(container.engine.context())
        val scope = CoroutineScope(SupervisorJob(parentJob))
        val currentTimeFunc = WallClockSupplier
        val logger = container.logger
        val debugActionRecorder = container.debugActionRecorder
        return QueryStateStore(dao, errorReporter, logger, debugActionRecorder, scope, currentTimeFunc)
    }
}
