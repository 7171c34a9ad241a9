/*
 * Wraps a Completable so that any upstream error goes to NetworkErrorHandlerImpl.ErrorLogLambda,
 * which is built from the owner, the log flag and the message supplier. Through onErrorResumeNext,
 * that lambda supplies the Completable the stream continues with.
 */
package app.net

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer

internal class CompletableErrorTransformer(
    private val owner: NetworkErrorHandlerImpl,
    private val logEnabled: Boolean,
    private val errorMessageFunc: () -> String,
) : CompletableTransformer {
    override fun apply(upstream: Completable): CompletableSource = run {
        val owner = owner
        val logEnabled = logEnabled
        val errorMessageFunc = errorMessageFunc
        upstream.onErrorResumeNext(NetworkErrorHandlerImpl.ErrorLogLambda(owner, logEnabled, errorMessageFunc))
    }
}
