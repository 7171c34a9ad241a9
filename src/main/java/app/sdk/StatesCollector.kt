/*
 * Shares the debug action stream eagerly in the SDK scope and forwards each action list to the
 * collector; a shared flow never completes.
 */
package app.sdk

import app.debug.DebugAction
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

internal class StatesCollector(
    private val sdk: Sdk,
    private val collector: FlowCollector<List<DebugAction>>,
) {
    suspend fun collectStates() {
        sdk.debugActionListener.value.actions().shareIn(sdk.scope, SharingStarted.Eagerly).collect(collector)
    }
}
