/*
 * Evaluates a set of named queries against a user's stored query states, keeping each state tied
 * to a checksum taken from `segments`. Every evaluation entry point goes through `runWithState`,
 * which turns any throwable into an error result and merges the returned states into a copy of the
 * `UserState`. Before `evaluateAll` runs, `evaluate` and `evaluateWith` change the `effects`
 * context object in place, so those assignments must come first. `diffStates` and
 * `joinExternalState` move CRDT states as JSON. The diff output is keyed by query key and then
 * checksum, while the join output is keyed by partition only.
 */
package query.engine

import app.expr.CRDTState
import app.expr.CRDTStateSerializer
import app.expr.JsonTransforms
import app.expr.JsonTransforms.toJson
import app.expr.MergeStrategy
import app.expr.MultiplyCombiner
import app.expr.PlusCombiner
import app.expr.StateMergeOps
import com.welredor.queryengine.queries.QueryState
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import query.model.Event
import query.model.ValueAccessor
import query.util.mergeWith

/**
 * `segments` maps each query key to its current checksum. A key with no entry here is ignored by
 * `evaluate`, `diffStates` and `joinExternalState`.
 */
class DefaultQueryEngine<in P>(
    queries: Map<String, QueryEvaluator<P>>,
    tpdTracked: Map<String, List<String>>,
    de: ValueAccessor<P>,
    val segments: Map<String, String>
) : QueryEngine<P> {

    /**
     * Shared merge operations used by both `diffStates` and `joinExternalState`.
     */
    val stateMerger = StateMergeOps

    /**
     * `segments` is passed in as `checksums`, and `evaluate` reads it back through
     * `evaluator.checksums`.
     */
    private val evaluator = QuerySetEvaluator(
        queries = queries,
        checksums = segments,
        groups = tpdTracked,
        numberExtractor = de,
    )

    /**
     * The `query` string becomes the session id of a fresh `PartialEnvironment`.
     */
    override fun evaluate(userState: UserState, query: String, queries: List<Event<P>>): QueryEngine.Result {
        val segmentData: MutableMap<String, QueryState> = mutableMapOf()

        // Only stored states whose key has a checksum are copied. The returned `UserState` is
        // built from this reduced copy, so states for other keys are absent from the result.
        userState.internalQueryStates.forEach {
            if (segments.containsKey(it.key)) {
                segmentData[it.key] = it.value
            }
        }
        val segmentState = userState.copy(internalQueryStates = segmentData)
        return segmentState.runWithState {
            val states = segmentState.internalQueryStates
            // If `segments` or `lookalikeModels` is null on this environment, an empty map is used
            // below.
            val env = PartialEnvironment(sessionId = query)
            val context = segmentState.effects
            context.currentId = env.sessionId
            context.currentView = null
            context.viewTags = QuerySetEvaluator.copyNested(env.segments ?: mapOf())
            context.viewMetrics = env.lookalikeModels ?: mapOf()
            // Statements are discarded here, whereas `evaluateWith` routes them to
            // `userState::setSegmentActivation`.
            context.statementHandler = NoOpFunction
            // Fresh states for segments whose stored state is absent or out of date
            val syncRes = evaluator.checksums.mapNotNull { (key, tpd) ->
                if (states[key]?.checksum != tpd) {
                    // A stale key gets a fresh state only if it also has a query evaluator. For
                    // example, a stored checksum "a" against a current "b" is rebuilt from
                    // `CRDTState.EMPTY` when that key has a query.
                    evaluator.queries[key]?.let { segmentQuery ->
                        val empty = CRDTState.EMPTY
                        // The new `QueryState` holds the current checksum, the empty state, the
                        // query's result on that empty state and an empty map.
                        key to QueryState(tpd, empty, segmentQuery.evaluate(empty, context), mapOf())
                    }
                } else {
                    // If the stored checksum matches, the stored state is kept and nothing is
                    // produced for this key.
                    null
                }
            }.toMap()
            // With no events, the rebuilt states are simply merged in. If events are given but no
            // state was rebuilt, the stored states come back unchanged. Otherwise only the rebuilt
            // states are run against the events.
            if (queries.isEmpty()) {
                QuerySetEvaluator.Result(queries = states.mergeWith(syncRes), errors = listOf())
            } else if (syncRes.isEmpty()) {
                QuerySetEvaluator.Result(queries = states, errors = listOf())
            } else {
                evaluator.evaluateAll(
                    syncRes,
                    segmentState.externalStateMap,
                    context,
                    queries,
                    2
                ).let {
                    // The evaluated states are combined with the stored ones via `mergeWith`, and
                    // only the errors from that evaluation are reported.
                    QuerySetEvaluator.Result(
                        queries = states.mergeWith(it.queries),
                        errors = it.errors
                    )
                }
            }
        }
    }

    override fun evaluateWith(
        userState: UserState,
        partialEnvironment: PartialEnvironment
    ): QueryEngine.Result {
        return userState.runWithState {
            // When the environment equals a default-constructed one, the context is left as it is
            // and only `emptyQuery` is evaluated.
            if (partialEnvironment == PartialEnvironment()) {
                evaluator.evaluateAll(
                    userState.internalQueryStates,
                    userState.externalStateMap,
                    userState.effects,
                    listOf(evaluator.emptyQuery as Event<P>),
                    3
                )
            } else {
                val context = userState.effects
                val newActivations = partialEnvironment.segments
                // Newly supplied segments are merged onto the context's existing `viewFilters`
                // rather than replacing them.
                val activations = if (newActivations != null) {
                    context.viewFilters.mergeWith(newActivations)
                } else {
                    context.viewFilters
                }
                // Only the non-null environment fields overwrite the context, so any field that is
                // null keeps its previous value.
                partialEnvironment.viewId?.let { context.currentView = it }
                partialEnvironment.sessionId?.let { context.currentId = it }
                partialEnvironment.lookalikeModels?.let { context.viewMetrics = it }
                context.viewFilters = activations
                // `viewTags` is rebuilt as a nested copy of the merged activations only when
                // segments were supplied.
                context.viewTags = if (partialEnvironment.segments != null) {
                    QuerySetEvaluator.copyNested(activations)
                } else {
                    context.viewTags
                }
                // In this path, statements raised during evaluation call the user state's
                // `setSegmentActivation`.
                context.statementHandler = userState::setSegmentActivation
                evaluator.evaluateAll(
                    userState.internalQueryStates,
                    userState.externalStateMap,
                    context,
                    listOf(evaluator.emptyQuery as Event<P>),
                    4
                )
            }
        }
    }

    /**
     * Runs every event against all stored states using the context as it stands, without changing
     * it first.
     */
    override fun evaluateAll(userState: UserState, queries: List<Event<P>>): QueryEngine.Result {
        return userState.runWithState {
            evaluator.evaluateAll(
                userState.internalQueryStates,
                userState.externalStateMap,
                userState.effects,
                queries,
                1
            )
        }
    }

    /**
     * For each previous key that has a checksum, a missing current state or a checksum mismatch
     * yields the previous state. A matching checksum merges previous with current using
     * `RemoveMergeStrategy` and `PlusCombiner`.
     */
    fun diffStates(previous: QueryStates, current: QueryStates): String {
        val diff = previous.states.mapNotNull { (key, prevState) ->
            val tpd = segments[key] ?: return@mapNotNull null
            val curState = current.states[key]
            val baseline = prevState.state
            val updates = if (curState == null) {
                baseline
            } else {
                if (curState.checksum == tpd) {
                    stateMerger.mergeResults(MergeStrategy.RemoveMergeStrategy, baseline, curState.state, PlusCombiner)
                } else {
                    baseline
                }
            }
            // Keys whose result is `CRDTState.EMPTY` are left out of the JSON.
            if (updates == CRDTState.EMPTY) null
            else {
                key to mapOf(
                    tpd to updates
                )
            }
        }.toMap()

        // The output is shaped as key, then checksum, then state, which is the same shape
        // `joinExternalState` decodes.
        return Json.encodeToString(
            MapSerializer(String.serializer(), MapSerializer(String.serializer(), CRDTStateSerializer).nullable),
            diff
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun joinExternalState(
        userState: UserState,
        externalState: String
    ): Pair<QueryEngine.Result, String> {
        val externalStateData: Map<String, Map<String, CRDTState>?> =
            if (externalState == "null") {
                mapOf()
            } else {
                Json.decodeFromString(
                    MapSerializer(String.serializer(), MapSerializer(String.serializer(), CRDTStateSerializer).nullable),
                    externalState
                ) as Map<String, Map<String, CRDTState>?>
            }
        // A partition is kept only if it has a checksum and its inner map has an entry under that
        // checksum. For example, with `segments` {"s1":"c2"}, the input {"s1":{"c1":A,"c2":B}}
        // yields s1→B.
        val filteredStates = externalStateData.mapNotNull { (partition, data) ->
            val tpd = segments[partition]
            tpd?.let {
                val keyData = data?.get(tpd)
                if (keyData != null) {
                    (partition to keyData)
                } else {
                    null
                }
            }
        }.toMap()
        val filteredState = mutableMapOf<String, CRDTState>()
        val errorResults = mutableListOf<String>()
        // Each entry of the `mergeWith` result that already has a stored value is merged with it
        // using `MinMergeStrategy` and `MultiplyCombiner`. Entries with no stored value are taken
        // as they are.
        userState.externalStateMap.mergeWith(filteredStates).forEach { entry ->
            val current = userState.externalStateMap[entry.key]
            filteredState[entry.key] = if (current != null) {
                try {
                    stateMerger.mergeResults(MergeStrategy.MinMergeStrategy, entry.value, current, MultiplyCombiner)
                } catch (e: Throwable) {
                    errorResults.add("Failed to join external state. Had $current, received ${entry.value}. $e")
                    current
                }
            } else {
                entry.value
            }
        }
        val joinedStates = filteredState.toMap()
        val state = QueryEngine.Result(
            userState.copy(externalStateMap = joinedStates),
            errorResults
        )
        // Each joined state is converted to JSON and normalized, then keyed by partition with no
        // checksum level.
        val all = joinedStates.mapValues { (_, result) ->
            JsonTransforms.normalize(result.toJson())
        }
        return state to Json.encodeToString(
            MapSerializer(String.serializer(), JsonElement.serializer()),
            all
        )
    }

    /**
     * Any throwable from `operation` becomes a single error message with no query states. In
     * either case, the resulting states are merged into this user state's `internalQueryStates`.
     */
    private fun UserState.runWithState(operation: () -> QuerySetEvaluator.Result): QueryEngine.Result {
        val res = try {
            operation()
        } catch (e: Throwable) {
            QuerySetEvaluator.Result(
                queries = mapOf(),
                errors = listOf("Error executing operation: $e")
            )
        }

        return QueryEngine.Result(
            this.copy(
                internalQueryStates = this.internalQueryStates.mergeWith(
                    res.queries
                )
            ),
            res.errors
        )
    }
}
