package app.net

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import kotlin.jvm.internal.Ref

/**
 * Retries the upstream Single on errors, with a counter shared by the retry stages.
 */
internal class RetryTransformer<T>(val owner: NetworkErrorHandlerImpl) : SingleTransformer<T, T> {
    override fun apply(upstream: Single<T>): SingleSource<T> = run {
        val owner = owner
        val retryCount = Ref.IntRef()
        // The counter is reset on each subscription so every new subscribe starts with a fresh
        // retry budget; it sits after retryWhen, so the resubscriptions of a retry keep counting.
        upstream.retryWhen(NetworkErrorHandlerImpl.RetryStreamMapper(retryCount, owner))
            .doOnSubscribe(NetworkErrorHandlerImpl.ResetCounterLambda(retryCount))
    }
}
