/*
 * Flow collector that passes each emitted list straight to seed, with no filtering; an empty list
 * is passed on too.
 */
package app.sdk

import app.debug.DebugAction
import kotlinx.coroutines.flow.FlowCollector

/**
 * Seeds the SDK's debug log with the actions the host hands over (Sdk's seedState), each emission a
 * whole log, newest first.
 */
internal class DebugActionsCollector(private val sdk: Sdk) : FlowCollector<List<DebugAction>> {
    override suspend fun emit(value: List<DebugAction>) {
        sdk.debugActionSource.seed(value)
    }
}
