package app.sdk

import app.session.events.EventStreamAggregator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job

internal class ScopedFlowFactory(private val container: SdkComponents) : () -> EventStreamAggregator {

    override fun invoke(): EventStreamAggregator {
        val dao = container.database.eventDao()
        // The Unconfined dispatcher runs work on whichever thread resumes it.
        val dispatcher = Dispatchers.Unconfined
        val parentJob = container.coroutineScope.coroutineContext.job
        // SupervisorJob lets one child fail without cancelling the others, while cancelling the
        // components' scope still cancels this scope.
        val scope = CoroutineScope(dispatcher + SupervisorJob(parentJob))
        return EventStreamAggregator(dao, container.debugActionRecorder, scope)
    }
}
