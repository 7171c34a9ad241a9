/*
 * Turns a timeout in seconds into a Maybe that runs the API call, retries it through the network
 * error handler, and fails once the time runs out.
 */
package app.session.events

import io.reactivex.Maybe
import io.reactivex.Single
import java.util.concurrent.TimeUnit

internal class TimeoutMapper(@JvmField val owner: EventPropertiesEnricher, @JvmField val apiCall: () -> Single<Any>, @JvmField val callName: String) : (Int) -> Maybe<Any> {

    override operator fun invoke(timeout: Int) : Maybe<Any> {
        // A negative timeout skips the call entirely
        if (timeout < 0) {
            return Maybe.empty()
        }
        // defer makes each subscription call apiCall again, so retries repeat the real request.
        val single : Single<Any> = Single.defer(apiCall)
            .compose(owner.networkErrorHandler.retryOnError<Any>(false, EnrichmentSourceErrorMessage(callName)))
        // The limit covers all retries together. For example, with a timeout of 5, a call that is
        // still retrying after 5 s fails with TimeoutException.
        return single.timeout(timeout.toLong(), TimeUnit.SECONDS).toMaybe()
    }
}
