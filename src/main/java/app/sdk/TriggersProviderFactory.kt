package app.sdk

import com.welredor.android.TriggersProviderImpl

/**
 * Each call wraps the engine's query-state stream, passing on only the second element of each
 * pair.
 */
class TriggersProviderFactory(private val container: SdkComponents) : () -> TriggersProvider {

    override fun invoke(): TriggersProvider {
        return TriggersProviderImpl(
            container.engine.queryStatesObservable.map { it.second },
            container.configProvider,
            container.errorReporter,
            container.logger
        )
    }
}
