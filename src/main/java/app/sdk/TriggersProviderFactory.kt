package app.sdk

import com.welredor.android.TriggersProviderImpl

/**
 * Each call wraps the engine's query-state stream, passing on only the second element of each
 * pair.
 */
class TriggersProviderFactory(private val sdk: Sdk) : () -> TriggersProvider {
    private val container: SdkComponents
        get() = sdk.startedComponents()


    override fun invoke(): TriggersProvider {
        return TriggersProviderImpl(
            container.engine.queryStatesObservable.map { it.second },
            container.configProvider,
            container.errorReporter,
            container.logger
        )
    }
}

/**
 * The triggers provider's builder under the name the SDK's triggers source (Sdk.triggersSource)
 * is built with.
 */
typealias TriggersSourceFactory = TriggersProviderFactory
