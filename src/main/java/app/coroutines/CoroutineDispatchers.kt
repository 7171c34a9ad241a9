/*
 * Holds the main, default and IO coroutine dispatchers together as one value.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher

data class CoroutineDispatchers(
    val mainDispatcher: CoroutineDispatcher,
    val defaultDispatcher: CoroutineDispatcher,
    val ioDispatcher: CoroutineDispatcher,
)
