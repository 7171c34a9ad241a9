/*
 * Three evaluation steps for the query engine, each a function of the engine and the user's state
 * that returns the engine's result. The first evaluates a session from scratch over the wrapper's
 * events. The other two rebuild the segment and lookalike environment and evaluate with it.
 */
package app.engine

import com.welredor.android.engine.model.LookalikeData
import query.engine.DefaultQueryEngine
import query.engine.PartialEnvironment
import query.engine.QueryEngine
import query.engine.UserState

/**
 * The first run of a new engine for a session: the session's segment queries are evaluated over
 * the events handed to the wrapper.
 */
internal class InitOperation(
    private val wrapper: QueryEngineWrapper,
    private val sessionId: String,
    private val queryEngine: DefaultQueryEngine<Any?>,
) : (QueryEngine<Any>, UserState) -> QueryEngine.Result {
    override fun invoke(engine: QueryEngine<Any>, userState: UserState): QueryEngine.Result =
        queryEngine.evaluate(userState, sessionId, wrapper.events)
}

/**
 * Evaluates the queries again against the data the wrapper last received (third-party segments,
 * lookalike models and first-party segments), after the user's state changed.
 */
internal class UpdateEnvironmentOperation(
    private val wrapper: QueryEngineWrapper,
) : (QueryEngine<Any>, UserState) -> QueryEngine.Result {
    override fun invoke(engine: QueryEngine<Any>, userState: UserState): QueryEngine.Result =
        engine.evaluateWith(
            userState,
            PartialEnvironment(
                segments = wrapper.buildSegmentsMap(wrapper.thirdPartyData.orEmpty(), wrapper.segments.orEmpty()),
                lookalikeModels = wrapper.lookalikeData?.let { wrapper.toLookalikeMap(it) },
            ),
        )
}

/**
 * The environment of a newly initialised engine: every segment known to the caller or the engine
 * is listed under "1p", set for the segments the user is in ([initialSegments]).
 */
internal class UpdateEnvironmentInitOperation(
    private val wrapper: QueryEngineWrapper,
    private val thirdPartyData: Map<String, List<String>>?,
    private val lookalikeData: LookalikeData?,
    private val segments: Set<String>,
    private val initialSegments: Set<String>,
) : (QueryEngine<Any>, UserState) -> QueryEngine.Result {
    override fun invoke(engine: QueryEngine<Any>, userState: UserState): QueryEngine.Result {
        // Only third-party data goes in here; the first-party segments are added next, under their
        // own key.
        val segmentsMap = wrapper.buildSegmentsMap(thirdPartyData.orEmpty(), emptySet())
        // This replaces any entry buildSegmentsMap put under "1p". Example: segments {a, b, c}
        // with initialSegments {b} give a=false, b=true, c=false.
        segmentsMap["1p"] = segments.associateWith { it in initialSegments }
        return engine.evaluateWith(
            userState,
            PartialEnvironment(
                segments = segmentsMap,
                lookalikeModels = lookalikeData?.let { wrapper.toLookalikeMap(it) },
            ),
        )
    }
}
