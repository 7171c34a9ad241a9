package app.net

import io.reactivex.CompletableTransformer
import io.reactivex.SingleTransformer
import kotlinx.coroutines.flow.Flow

/**
 * Retry and fallback helpers applied to Rx and Flow streams.
 */
interface ReactiveRetryOps {
    suspend fun <T> retrySuspending(block: suspend () -> T): T

    fun <T : Any> retryOnError(logEnabled: Boolean, errorMessageFunc: () -> String): SingleTransformer<T, T>

    fun <T : Any> retryOnce(): SingleTransformer<T, T>

    /**
     * Emits the values of this flow, falling back to default when it fails.
     */
    fun <T> Flow<T>.emitOrDefault(
        default: T,
        logEnabled: Boolean,
        errorMessageFunc: () -> String,
    ): Flow<T>

    fun completableRetryOnError(
        logEnabled: Boolean,
        errorMessageFunc: () -> String,
    ): CompletableTransformer

    /**
     * Passes on the values of this flow while dropping repeats.
     */
    fun <T> Flow<T>.distinctStates(): Flow<T>
}
