package app.coroutines

import app.concurrent.z_2

/**
 * Equality, hashCode and copy() take all three dispatchers into account.
 */
data class CoroutineDispatchers(
    val mainDispatcher: z_2,
    val defaultDispatcher: z_2,
    val ioDispatcher: z_2,
)
