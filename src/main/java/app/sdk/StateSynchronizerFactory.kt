/*
 * Each invoke builds a new StateSynchroniserImpl2 from the started components. It gets typed
 * stores for the last sent state and the external states, plus a store from SdkStoreFactory.
 */
package app.sdk

import app.rx.StorageKey
import app.state.sync.StateSynchroniserImpl2
import com.squareup.moshi.Types
import com.welredor.android.state.PersistedState
import com.welredor.android.state.api.QueryStateApi

/**
 * Builds the synchroniser of the query states with the state API: the states last sent are kept
 * under "lastSentState", the external states the engine made of the last answer, per user, under
 * "externalQueryStates".
 */
internal class StateSynchronizerFactory(
    private val sdk: Sdk,
) : () -> StateSynchroniserImpl2 {
    private val components: SdkComponents
        get() = sdk.startedComponents()

    override fun invoke(): StateSynchroniserImpl2 {
        val storeContext = components.storeContext.value
        // This builds Pair<String, String>, the same type EngineFactoryFactory gives the external
        // states key, so both factories read and write that entry in one shape.
        val userAndStates = Types.newParameterizedType(Pair::class.java, String::class.java, String::class.java)
        return StateSynchroniserImpl2(
            StorageKey.LastSentStateKey.createTypedStore<PersistedState>(storeContext, PersistedState::class.java),
            StorageKey.ExternalQueryStatesKey.createTypedStore<Pair<String, String>>(storeContext, userAndStates),
            SdkStoreFactory(components).invoke(),
            components.configProvider,
            components.apiRetrofit.create(QueryStateApi::class.java),
            components.networkErrorHandler,
            components.metrics,
            CurrentTimeSource,
        )
    }
}
