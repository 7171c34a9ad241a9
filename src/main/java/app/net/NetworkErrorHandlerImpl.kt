/*
 * Wraps suspending blocks, Singles, Completables and Flows with retry and logging policies. A
 * network failure is one IOException, and it gets maxRetries extra attempts after
 * retryDelayMillis. retryOnError and completableRetryOnError put the retry step first and the
 * logging step after it, so the logging step only sees failures the retry let through. log writes
 * through the injected Logger2 only when logEnabled is set. The lambda classes are the Rx
 * callbacks that carry out these steps, and they share the retry counter through a Ref.IntRef.
 */
package app.net

import app.logging.Logger2
import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.SingleTransformer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import org.reactivestreams.Publisher
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * The SDK's handling of failed requests: a request that failed for a network reason (an
 * IOException) is retried once after [retryDelayMillis]; other failures are logged when asked.
 */
class NetworkErrorHandlerImpl(
    private val logger: Logger2,
    private val retryDelayMillis: Long = 1000L,
) : ReactiveRetryOps {

    private val maxRetries = 1

    /**
     * Runs the block at most twice: only an IOException triggers the second attempt, which happens
     * after a cancellable delay, and its failure propagates. Other exceptions, including
     * cancellation, propagate immediately.
     */
    override suspend fun <T> retrySuspending(block: suspend () -> T): T =
        try {
            block()
        } catch (e: IOException) {
            delay(retryDelayMillis)
            block()
        }

    /**
     * Composition order matters: RetryTransformer wraps upstream first, and the error transformer
     * wraps the result of that.
     */
    override fun <T : Any> retryOnError(logEnabled: Boolean, errorMessageFunc: () -> String): SingleTransformer<T, T> =
        SingleTransformer { upstream ->
            upstream.compose(RetryTransformer<T>(this)).compose(SingleErrorTransformer(this, logEnabled, errorMessageFunc))
        }

    override fun <T : Any> retryOnce(): SingleTransformer<T, T> = RetryTransformer(this)

    override fun <T> Flow<T>.emitOrDefault(
        default: T,
        logEnabled: Boolean,
        errorMessageFunc: () -> String,
    ): Flow<T> = catch { error ->
        log(logEnabled, errorMessageFunc, error)
        // catch only sees upstream failures, so the values emitted before the error are kept; for
        // example 1 and then a failure reach downstream as 1 followed by the default, after which
        // the flow completes.
        emit(default)
    }

    override fun completableRetryOnError(logEnabled: Boolean, errorMessageFunc: () -> String): CompletableTransformer =
        CompletableTransformer { upstream ->
            upstream.retryWhen(RetryStreamMapper(Ref.IntRef(), this))
                .compose(CompletableErrorTransformer(this, logEnabled, errorMessageFunc))
        }

    override fun <T> Flow<T>.distinctStates(): Flow<T> = distinctUntilChanged()

    internal fun log(logEnabled: Boolean, errorMessageFunc: () -> String, error: Throwable) {
        // errorMessageFunc is passed along unevaluated, so it runs only if the logger writes the
        // entry.
        if (logEnabled) logger.error(error, errorMessageFunc)
    }

    /** Logs the error and completes, so the failure ends there. */
    internal class ErrorLogLambda(
        private val owner: NetworkErrorHandlerImpl,
        private val logEnabled: Boolean,
        private val errorMessageFunc: () -> String,
    ) : Function<Throwable, Completable> {
        override fun apply(error: Throwable): Completable {
            owner.log(logEnabled, errorMessageFunc, error)
            // The error is swallowed here: downstream sees completion, not failure.
            return Completable.complete()
        }
    }

    /** Logs the error, which still reaches downstream. */
    internal class SingleErrorLambda(
        private val owner: NetworkErrorHandlerImpl,
        private val logEnabled: Boolean,
        private val errorMessageFunc: () -> String,
    ) : Consumer<Throwable> {
        override fun accept(error: Throwable) = owner.log(logEnabled, errorMessageFunc, error)
    }

    /** Starts each subscription with no retries made. */
    internal class ResetCounterLambda(private val retryCount: Ref.IntRef) : Consumer<Disposable> {
        override fun accept(disposable: Disposable) {
            // The counter is set back to zero when a subscription starts.
            retryCount.element = 0
        }
    }

    /** Retries a network failure after the delay while retries are left; any other error fails. */
    internal class RetryStreamMapper(
        private val retryCount: Ref.IntRef,
        private val owner: NetworkErrorHandlerImpl,
    ) : Function<Flowable<Throwable>, Publisher<*>> {
        /**
         * Each error maps to a timer whose tick makes retryWhen resubscribe, or to an error that
         * ends it. With maxRetries 1: the first IOException finds count 0 < 1, so count becomes 1
         * and a retry follows after 1000 ms by default; the next IOException finds 1 < 1 false and
         * fails.
         */
        override fun apply(errors: Flowable<Throwable>): Publisher<*> = errors.flatMap { error ->
            if (error is IOException && retryCount.element < owner.maxRetries) {
                retryCount.element++
                Flowable.timer(owner.retryDelayMillis, TimeUnit.MILLISECONDS)
            } else {
                Flowable.error<Long>(error)
            }
        }
    }
}
