/*
 * Wires a new QueryEngine from the SDK components each time it is invoked. It builds two Moshi
 * pair types and typed stores for the current and external query states. It also constructs a
 * StateSynchroniserImpl and a SegmentEventProcessor that only this engine receives. The single
 * externalStates store goes both to that synchroniser and to the engine, so the two share one
 * store object for that key.
 */
package app.sdk

import app.engine.QueryEngineWrapper
import app.rx.StorageKey
import app.session.QueryEngine
import app.session.events.SegmentEventProcessor
import app.state.sync.StateSynchroniserImpl
import com.squareup.moshi.Types
import com.welredor.android.state.api.QueryStateApi
import query.engine.QueryStates

/**
 * Builds the SDK's query engine with its collaborators: the query states of the current user are
 * cached under "queryStates", the external states of the last sync answer under
 * "externalQueryStates" (the store the state synchroniser writes), and the engine runs on the
 * components' single-thread scheduler.
 */
internal class EngineFactoryFactory(
    private val components: SdkComponents,
) : () -> QueryEngine {

    override fun invoke(): QueryEngine {
        val storeContext = components.storeContext.value
        // Moshi needs the full generic type to read and write a Pair: this one is String with
        // QueryStates, the next is two Strings.
        val userAndStates = Types.newParameterizedType(Pair::class.java, String::class.java, QueryStates::class.java)
        val userAndJson = Types.newParameterizedType(Pair::class.java, String::class.java, String::class.java)
        // Built once and passed twice below, so the synchroniser and the engine hold the same
        // store object.
        val externalStates = StorageKey.ExternalQueryStatesKey.createTypedStore<Pair<String, String>>(storeContext, userAndJson)
        return QueryEngine(
            components.stateSubject,
            components.sessionIdProvider,
            components.queryStatesStore.value,
            components.configProvider,
            components.stateSynchronizer,
            StateSynchroniserImpl(
                externalStates,
                SdkStoreFactory(components).invoke(),
                components.apiRetrofit.create(QueryStateApi::class.java),
                components.networkErrorHandler,
            ),
            components.eventProcessor,
            SegmentEventProcessor(
                components.database.eventDao(),
                components.sessionIdProvider,
                components.clientContextProvider,
                components.configProvider,
                components.logger,
            ),
            components.lookalikeRepository,
            components.thirdPartyDataProcessor,
            components.thirdPartyCache,
            components.database.eventDao(),
            components.identifyManager,
            StorageKey.QueryStatesKey.createTypedStore<Pair<String, QueryStates>>(storeContext, userAndStates),
            externalStates,
            components.networkConnectivityProvider,
            components.metrics,
            components.logger,
            components.scheduler,
            QueryEngineWrapper(components.moshi, components.scheduler, components.errorReporter, components.logger),
        )
    }
}
