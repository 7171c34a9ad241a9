package query.engine

import app.expr.JsonTransforms
import app.expr.Merge
import app.expr.MultiplyCombiner
import app.expr.PlusCombiner
import app.expr.CRDTState
import app.expr.QueryResultSerializer
import app.expr.StateMerger
import com.google.android.gms.internal.ads.de1
import com.welredor.queryengine.queries.QueryState
import query.runtime.Query
import query.support.asListOfOne
import query.util.mergeWith

class DefaultQueryEngine<in P>(
    queries: Map<String, QueryEvaluator3<P>>,
    tpdTracked: Map<String, Any?>,
    de: de1,
    val segments: Map<String, String>
) : QueryEngine<P> {

    val stateMerger = StateMerger

    val evaluator = QueryEvaluator2(
        queries = queries,
        segments = segments,
        activeTpdTypes = tpdTracked,
        de = de,
    )

    /**
     * Only stored states for keys listed in segments are kept; all other queries are not evaluated
     * here.
     */
    override fun evaluate(userState: UserState, query: String, queries: List<Query<P>>): QueryEngine.Result {
        val segmentData: MutableMap<String, QueryState> = mutableMapOf()

        userState.internalQueryStates.forEach {
            if (segments.containsKey(it.key)) {
                segmentData[it.key] = it.value
            }
        }
        val segmentState = userState.copy(internalQueryStates = segmentData)
        return segmentState.runWithState {
            val states = segmentState.internalQueryStates
            val env = PartialEnvironment(sessionId = query)
            val context = segmentState.effects
            // Resets the view, sets the session to the query string, and takes activations and
            // scores from an otherwise empty environment, so segment evaluation starts without
            // view context.
            context.sessionId = env.sessionId
            context.viewId = null
            context.activeSegments = QueryEvaluator2.toActiveSegments(env.activations ?: mapOf())
            context.scores = env.scores ?: mapOf()
            context.onSegmentActivation = DefaultSegmentActivation
            // Fresh states for segments whose stored state is absent or out of date
            val syncRes = evaluator.segments.mapNotNull { (key, tpd) ->
                if (states[key]?.a != tpd) {
                    evaluator.queries[key]?.let { segmentQuery ->
                        val empty = CRDTState.empty
                        key to QueryState(tpd, empty, segmentQuery.evaluate(empty, context), mapOf())
                    }
                } else {
                    null
                }
            }.toMap()
            // With no queries the fresh states are returned as they are; with nothing refreshed
            // the stored states stand unchanged; otherwise only the refreshed states are evaluated
            // against the queries.
            if (queries.isEmpty()) {
                QueryEvaluator2.Outcome(state = states.mergeWith(syncRes), errors = listOf())
            } else if (syncRes.isEmpty()) {
                QueryEvaluator2.Outcome(state = states, errors = listOf())
            } else {
                evaluator.evaluateQueries(
                    syncRes,
                    segmentState.externalStateMap,
                    context,
                    queries,
                    2
                ).let {
                    QueryEvaluator2.Outcome(
                        state = states.mergeWith(it.state),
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
            // An environment equal to the default one carries no changes, so every query is re-run
            // on the current context unchanged.
            if (partialEnvironment == PartialEnvironment()) {
                evaluator.evaluateStates(
                    userState.internalQueryStates,
                    userState.externalStateMap,
                    userState.effects,
                    evaluator.queryList,
                    3
                )
            } else {
                val context = userState.effects
                val newActivations = partialEnvironment.activations
                // New activations are merged into the existing ones rather than replacing them;
                // activeSegments is recomputed only when activations were supplied.
                val activations = if (newActivations != null) {
                    evaluator.activationMerger.merge(context.activations, newActivations)
                } else {
                    context.activations
                }
                partialEnvironment.viewId?.let { context.viewId = it }
                partialEnvironment.sessionId?.let { context.sessionId = it }
                partialEnvironment.scores?.let { context.scores = it }
                context.activations = activations
                context.activeSegments = if (partialEnvironment.activations != null) {
                    QueryEvaluator2.toActiveSegments(activations)
                } else {
                    context.activeSegments
                }
                // Activations during this run are reported back to this userState.
                context.onSegmentActivation = userState::setSegmentActivation
                evaluator.evaluateStates(
                    userState.internalQueryStates,
                    userState.externalStateMap,
                    context,
                    evaluator.queryList,
                    4
                )
            }
        }
    }

    override fun evaluateAll(userState: UserState, queries: List<Query<P>>): QueryEngine.Result {
        return userState.runWithState {
            evaluator.evaluateQueries(
                userState.internalQueryStates,
                userState.externalStateMap,
                userState.effects,
                queries,
                1
            )
        }
    }

    /**
     * For each segment key in previous, emits previous.b, or its Diff against current.b when
     * current still has the same tpd; empty diffs are omitted.
     */
    fun diffStates(previous: QueryStates, current: QueryStates): String {
        val diff = previous.states.mapNotNull { (key, prevState) ->
            val tpd = segments[key] ?: return@mapNotNull null
            val curState = current.states[key]
            val baseline = prevState.b
            val updates = if (curState == null) {
                baseline
            } else {
                if (curState.a == tpd) {
                    stateMerger.merge(Merge.Diff, baseline, curState.b, PlusCombiner)
                } else {
                    baseline
                }
            }
            if (updates == CRDTState.empty) null
            else {
                key to mapOf(
                    tpd to updates
                )
            }
        }.toMap()

        return io.a_2.d.b(
            ho.x0_2(ho.e2_2.a, eo.a_2.a(ho.x0_2(ho.e2_2.a, QueryResultSerializer))),
            diff
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun joinExternalState(
        userState: UserState,
        externalState: String
    ): Pair<QueryEngine.Result, String> {
        // The literal string "null" means no external state, which gives an empty map.
        val externalStateData: Map<String, Map<String, CRDTState>?> =
            if (externalState == "null") {
                mapOf()
            } else {
                io.a_2.d.a(
                    ho.x0_2(ho.e2_2.a, eo.a_2.a(ho.x0_2(ho.e2_2.a, QueryResultSerializer))),
                    externalState
                ) as Map<String, Map<String, CRDTState>?>
            }
        // Keeps only partitions that are known segments and have data under the configured tpd.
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
        // Incoming data is joined onto existing entries; if the join throws, the existing value is
        // kept and an error is recorded, so one bad partition does not abort the rest.
        userState.externalStateMap.mergeWith(filteredStates).forEach { entry ->
            val current = userState.externalStateMap[entry.key]
            filteredState[entry.key] = if (current != null) {
                try {
                    stateMerger.merge(Merge.Join, entry.value, current, MultiplyCombiner)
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
        val all = joinedStates.mapValues { (_, result) ->
            JsonTransforms.normalize(JsonTransforms.toJson(result))
        }
        // Returns the joined state together with a JSON copy of every partition's normalized
        // result.
        return state to io.a_2.d.b(
            ho.x0_2(ho.e2_2.a, io.l_2.a_5),
            all
        )
    }

    /**
     * Any exception becomes an error message with an empty state, so the stored states come back
     * unchanged; successful results are merged over the existing states.
     */
    private fun UserState.runWithState(operation: () -> QueryEvaluator2.Outcome): QueryEngine.Result {
        val res = try {
            operation()
        } catch (e: Throwable) {
            QueryEvaluator2.Outcome(
                state = mapOf(),
                errors = "Error executing operation: $e".asListOfOne()
            )
        }

        return QueryEngine.Result(
            this.copy(
                internalQueryStates = this.internalQueryStates.mergeWith(
                    res.state
                )
            ),
            res.errors
        )
    }
}
