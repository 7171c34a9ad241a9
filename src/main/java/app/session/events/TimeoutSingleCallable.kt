/*
 * On each call reads the first configuration, derives a number from it with the timeout function,
 * and returns the Maybe that a TimeoutMapper over the source and name gives for its Int value.
 */
package app.session.events

import com.welredor.android.config.api.model.SdkConfiguration
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.concurrent.Callable

internal class TimeoutSingleCallable(
    private val owner: EventPropertiesEnricher,
    private val timeout: (SdkConfiguration) -> Any,
    private val source: () -> Any?,
    private val name: String
) : Callable<Maybe<Any>> {

    @Suppress("UNCHECKED_CAST")
    override fun call(): Maybe<Any> {
        // A configuration stream that completes empty ends the Maybe with NoSuchElementException
        // through firstOrError.
        return owner.configProvider.configuration
            .firstOrError()
            .map(timeout)
            .flatMapMaybe { TimeoutMapper(owner, source as () -> Single<Any>, name)((it as Number).toInt()) }
    }
}
