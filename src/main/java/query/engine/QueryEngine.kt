/*
 * Defines the three evaluation entry points, each returning an updated `UserState` together with
 * error messages. `Factory.create` builds a `DefaultQueryEngine` from a project definition by
 * interpreting each query definition into an aggregator.
 */
package query.engine

import com.welredor.queryengine.interpreter.JsonExpressionEvaluator
import com.welredor.queryengine.queries.ProjectDefinition
import query.model.Event
import query.model.ValueAccessor

interface QueryEngine<in P> {

    data class Result(val userState: UserState, val errors: List<String>)

    fun evaluate(userState: UserState, query: String, queries: List<Event<P>>): Result
    fun evaluateWith(state: UserState, environment: PartialEnvironment): Result
    fun evaluateAll(userState: UserState, queries: List<Event<P>>): Result

    companion object Factory {

        @Suppress("UNCHECKED_CAST")
        fun <P> create(
            definition: ProjectDefinition,
            de: ValueAccessor<P>,
        ): DefaultQueryEngine<P> {
            val interpreter = JsonExpressionEvaluator<P>(de)
            // Missing Aho-Corasick and subexpression lists default to empty ones, and the
            // subexpression lookup starts with a new empty `LinkedHashMap`.
            val lookups = JsonExpressionEvaluator.Lookups(
                definition.queries.literalsLookup,
                definition.queries.eventsLookup,
                definition.queries.propertiesLookup,
                definition.queries.ahoCorasickLookup ?: listOf(),
                JsonExpressionEvaluator.SubexpressionsLookup(definition.queries.subexpressionsLookup ?: listOf(), LinkedHashMap()),
            )
            // `eventSegments` becomes the evaluator's groups, and `queriesMetadata` becomes the
            // checksum map that `DefaultQueryEngine` stores as `segments`.
            return DefaultQueryEngine(
                queries = definition.queries.queries.mapNotNull { (key, value) ->
                    // Definitions the interpreter rejects are left out
                    val result = try {
                        // A result that is not an `Aggregator` becomes null. Only
                        // `IllegalArgumentException` is caught, so other exceptions propagate out
                        // of `create`.
                        interpreter.evaluate(lookups, value) as? Aggregator<Any?, Any?>
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                    // The same aggregator is passed to `QueryEvaluator3` as its first and third
                    // arguments and, wrapped in `ResultWrapper`, as its second.
                    result?.let { key to QueryEvaluator3(it, ResultWrapper(it), it) as QueryEvaluator<P> }
                }.toMap(),
                tpdTracked = definition.queries.eventSegments,
                de = de,
                segments = definition.queriesMetadata,
            )
        }
    }
}
