package app.sdk

import coroutines.Jobs
import events.EventSyncer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class ScopedFlowFactory(private val container: SdkComponents) : () -> EventSyncer {

    override fun invoke(): EventSyncer {
        val dao = container.database.eventDao()
        // The Unconfined dispatcher runs work on whichever thread resumes it.
        val dispatcher = Dispatchers.Unconfined
        val parentJob = Jobs.jobOf(container.sessionContext.context)
        // SupervisorJob lets one child fail without cancelling the others, while cancelling the
        // session job still cancels this scope.
        val scope = CoroutineScope(dispatcher + SupervisorJob(parentJob))
        return EventSyncer(dao, container.debugActionRecorder, scope)
    }
}
