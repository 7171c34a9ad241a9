/*
 * Clears the SDK's persistent data inside a coroutine, then reports success or the failure through
 * the given callbacks.
 */
package app.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ClearPersistentDataCoroutine(
    private val owner: Sdk,
    private val onSuccess: Function0<Unit>,
    private val onError: Function1<Throwable, Unit>
) {
    // The callbacks are delivered on the main dispatcher.
    suspend fun run(scope: CoroutineScope) {
        val result = owner.clearPersistentData()
        // Success and failure are checked separately; the error callback runs only when the result
        // carries an exception.
        if (result.isSuccess) {
            scope.launch(Dispatchers.Main) { onSuccess() }
        }
        result.exceptionOrNull()?.let { error ->
            scope.launch(Dispatchers.Main) { onError(error) }
        }
    }
}
