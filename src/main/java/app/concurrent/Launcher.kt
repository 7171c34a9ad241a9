/*
 * The returned Job is a child of the given scope, so cancelling the scope also cancels block.
 */
package app.concurrent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Starts a coroutine on the scope its caller owns, so a plain callback can hand work to it.
 */
object Launcher {
    fun launch(scope: CoroutineScope, block: suspend () -> Unit): Job =
        scope.launch { block() }
}
