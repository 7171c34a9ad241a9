package app.session.events

import app.alias.AliasStorage
import com.welredor.android.config.api.model.SdkConfiguration
import java.util.concurrent.Callable

/**
 * Reads only the first configuration, then derives the timeout and delegates to TimeoutMapper.
 */
internal class TimeoutSingleCallable(
    private val owner: AliasStorage,
    private val timeout: (SdkConfiguration) -> Any,
    private val source: () -> Any,
    private val name: String
) : Callable<Any> {

        override fun call(): Any {
        // firstOrError fails the single if configurations complete without emitting.
        return owner.configs.configurations()
            .firstOrError()
            .map(timeout)
            .flatMap(TimeoutMapper(owner, source, name))
    }
}
