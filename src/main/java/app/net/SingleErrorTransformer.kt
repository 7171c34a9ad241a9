/*
 * Adds SingleErrorLambda to a Single as a doOnError side effect. The error still reaches the
 * subscriber after the lambda runs, because doOnError does not consume it.
 */
package app.net

import io.reactivex.Single
import io.reactivex.SingleTransformer

internal class SingleErrorTransformer<T : Any>(
    private val owner: NetworkErrorHandlerImpl,
    private val logEnabled: Boolean,
    private val errorMessageFunc: () -> String,
) : SingleTransformer<T, T> {
    override fun apply(upstream: Single<T>): Single<T> {
        val owner = owner
        val logEnabled = logEnabled
        val errorMessageFunc = errorMessageFunc
        return upstream.doOnError(NetworkErrorHandlerImpl.SingleErrorLambda(owner, logEnabled, errorMessageFunc))
    }
}
