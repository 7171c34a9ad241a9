/*
 * Cancels the components' coroutine scope whenever the Rx action runs.
 */
package app.sdk

import io.reactivex.functions.Action
import kotlinx.coroutines.cancel

internal class CleanupRunnable(private val owner: SdkComponents) : Action {
    override fun run() {
        owner.scope.cancel()
    }
}
