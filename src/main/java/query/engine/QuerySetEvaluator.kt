/*
 * Runs a set of queries against events and returns their updated states with error messages.
 * evaluateQueries picks the ids for one event by list type and updates the segment filters on the
 * QueryContext. It then runs each id through runQuery, which merges the event's filtered state
 * into the stored one and evaluates the result. evaluateAll repeats this over a list of events,
 * giving each call the states of the earlier ones, and the filter changes stay on the context for
 * later events.
 */
package query.engine

import app.expr.MergeStrategy
import app.expr.CRDTState
import app.expr.StateMerger
import app.expr.StateMergeOps
import com.welredor.queryengine.queries.QueryResult
import com.welredor.queryengine.queries.QueryState
import query.model.Event
import query.model.ValueAccessor

/**
 * Evaluates query ids against one event at a time. checksums seed the state of ids that have none
 * yet, and groups map an event name to the ids it feeds.
 */
class QuerySetEvaluator<P>(
    val queries: Map<String, QueryEvaluator<P>>,
    val checksums: Map<String, String>,
    val groups: Map<String, List<String>>,
    val numberExtractor: ValueAccessor<P>,
) {
    /**
     * queries maps each id to its state, and errors holds one message for each query run that
     * threw.
     */
    data class Result(
        val queries: Map<String, QueryState>,
        val errors: List<String>,
    ) {
        companion object
    }

    val emptyQuery = EmptyQuery()

    val stateStore = MapMergeFold()

    /**
     * Returns oldState overlaid with the new states, so ids not evaluated keep their old state. A
     * query that throws keeps its starting state and adds an error, and the remaining ids still
     * run.
     */
    fun evaluateQueries(
        oldState: Map<String, QueryState>,
        results: Map<String, CRDTState>,
        queryContext: QueryContext,
        query: Event<P>,
        listType: Int,
    ): Result {
        // A listType outside 1 to 4 throws below, before any filters or states change.
        val errors = mutableListOf<String>()
        val newState = mutableMapOf<String, QueryState>()

        // listType selects which query ids are evaluated for this event
        val relevantQueries = when (listType) {
            // These are the ids grouped under the event's name, whether or not they have state
            // yet, and an unknown name gives none.
            1 -> groups[query.name] ?: listOf()
            // Only ids that already have state; this list type never starts a new id.
            2 -> (groups[query.name] ?: listOf<String>()).filter { it in oldState }
            // Ids with pending results, limited to those with a checksum, so the checksum lookup
            // below cannot fail for them.
            3 -> results.keys.filter { checksums.containsKey(it) }.toList()
            // The three fixed groups are appended in order, so an id listed in two groups runs
            // twice from the same starting state and the later run's state is kept.
            4 -> buildList {
                addAll( groups["!UpdateLookalikeModels"] ?: listOf() )
                addAll( groups["!UpdateSecondPartyData"] ?: listOf() )
                addAll( groups["!UpdateThirdPartyData"] ?: listOf() )
            }
            else -> throw NoWhenBranchMatchedException()
        }

        // Entry and exit events update the "1p" filters before any query runs, so the queries see
        // the new filters. For example, SegmentExit with segment_number 12.0 sets "12" to false.
        if (query.name == "SegmentEntry" || query.name == "SegmentExit") {
            // extract segment number
            val segmentNumber = query.valueAt(listOf("segment_number"))?.let { numberExtractor.asDouble(it)?.toInt() }

            // Events without a numeric segment_number leave the filters unchanged. The number is
            // truncated, so 12.7 becomes "12".
            if (segmentNumber != null) {
                // The old map is not changed: putAll then put builds a fresh map in which only the
                // "1p" entry is replaced.
                val filters = queryContext.viewFilters
                val newFilters = buildMap {
                    putAll(filters)
                    put(
                        "1p",
                        buildMap {
                            putAll(
                                filters["1p"] ?: mapOf()
                            )
                            // Other keys under "1p" keep their values, and an existing key for
                            // this segment is overwritten.
                            put(segmentNumber.toString(), query.name == "SegmentEntry")

                        })
                }
                queryContext.viewFilters = newFilters
                // viewTags is rebuilt from the whole new filter map, so after this step it agrees
                // with viewFilters.
                queryContext.viewTags = copyNested(newFilters)
            }
        }

        // Ids run in list order, and each starts from oldState, not from a state produced earlier
        // in this loop.
        for (i in relevantQueries) {

            // The checksum lookup is outside the try. For list types 1, 2 and 4, an id with
            // neither old state nor a checksum throws out of this call instead of being recorded
            // as an error.
            val startingState = oldState[i]

                ?: QueryState(
                    checksums[i] ?: error("No checksum found for id: $i"),
                    CRDTState.EMPTY,
                    QueryResult(false), mapOf()
                )

            var state = startingState
            try {
                state = runQuery(this, query, queryContext, results, i, state)
            } catch (e: Throwable) {
                // Throwable is caught, so a missing query id thrown inside runQuery also becomes a
                // message, which embeds the exception's toString.
                errors.add("Failed to interpret query $i, Got $e")
            }

            // This is written whether or not the run failed, so every id that was run is present
            // in the result.
            newState[i] = state

        }
        // Keys in newState replace the same keys in oldState.
        return Result(oldState + newState, errors)
    }

    companion object {

        /**
         * Merges the event's filtered result into the stored state. Pending results are merged in
         * only for this evaluation, so they are not stored. Fields a and d are kept as they were.
         */
        fun <P> runQuery(evaluator: QuerySetEvaluator<P>, event: Event<P>, context: QueryContext, results: Map<String, CRDTState>, id: String, state: QueryState): QueryState {
            // A listed id with no query throws here, inside the caller's try.
            val query = evaluator.queries[id] ?: throw IllegalStateException("No query found with id: $id")
            // A null filter result counts as empty, so the stored state carries forward.
            val filtered = query.filter(event, context) ?: CRDTState.EMPTY
            val strategy = MergeStrategy.AddMergeStrategy
            val merger = StateMerger
            val mergedState = StateMergeOps.mergeResults(strategy, state.state, filtered, merger)
            val pending = results[id]

            // Evaluation sees the stored state, the event and the pending results together, while
            // the returned state holds only the stored state and the event.
            val merged = if (pending != null) {
                StateMergeOps.mergeResults(strategy, mergedState, pending, merger)
            } else {
                mergedState
            }

            val result = query.evaluate(merged, context)
            return QueryState(state.checksum, mergedState, result, state.activations)
        }

        /**
         * Keeps, for each outer key, the set of inner keys whose value is true. For example,
         * {"1p": {"3": true, "4": false}} becomes {"1p": {"3"}}.
         */
        fun copyNested(map: Map<String, Map<String, Boolean>>): Map<String, Set<String>> {
            // An outer key with no true entries remains and maps to an empty set, so {"1p": {"4":
            // false}} gives {"1p": {}}.
            return buildMap {
                map.entries.forEach {
                    val key = it.key
                    val value = it.value
                    put(
                        key,
                        value.entries
                            .asSequence()
                            .filter { it.value }
                            .map { it.key }
                            .toSet()
                    )
                }
            }
        }
    }

    /**
     * Each expression sees the states left by the earlier ones. An empty expression list returns
     * an empty map, not oldState.
     */
    fun evaluateAll(
        oldState: Map<String, QueryState>,
        results: Map<String, CRDTState>,
        queryContext: QueryContext,
        expressions: List<Event<P>>,
        listType: Int,
    ): Result {
        val errors = mutableListOf<String>()
        val newState = mutableMapOf<String, QueryState>()
        for (i in expressions) {
            // oldState + newState lets each event see the states that earlier events produced.
            // Only newState is returned, so ids that no event touched are left out.
            val evaluation = evaluateQueries(oldState + newState, results, queryContext, i, listType)
            newState.putAll(evaluation.queries)
            errors.addAll(evaluation.errors)
        }
        return Result(newState, errors)
    }
}
