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
     * Emits values from expected, falling back to default when it fails.
     */
    fun <T : Any> emitOrDefault(
        expected: Flow<T>,
        default: T,
        logEnabled: Boolean,
        errorMessageFunc: () -> String,
    ): Flow<T>

    fun completableRetryOnError(
        logEnabled: Boolean,
        errorMessageFunc: () -> String,
    ): CompletableTransformer

    /**
     * Passes on source values while dropping repeats.
     */
    fun <T : Any> distinctStates(source: Flow<T>): Flow<T>
}
