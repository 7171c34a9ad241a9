package query.engine

import com.google.android.gms.internal.ads.de1
import com.welredor.queryengine.interpreter.a_2
import com.welredor.queryengine.queries.ProjectDefinition
import query.runtime.Query

/**
 * Evaluates queries of parameter type P against a UserState; every entry point returns the updated
 * state plus any error messages.
 */
interface QueryEngine<in P> {

    data class Result(val userState: UserState, val errors: List<String>)

    fun evaluate(userState: UserState, query: String, queries: List<Query<P>>): Result
    fun evaluateWith(userState: UserState, partialEnvironment: PartialEnvironment): Result
    fun evaluateAll(userState: UserState, queries: List<Query<P>>): Result

    object Factory {

        @Suppress("UNCHECKED_CAST")
        fun <P> create(
            definition: ProjectDefinition,
            de: de1,
        ): DefaultQueryEngine<P> {
            val interpreter = a_2<P>(de)
            val lookups = a_2.a_3(
                definition.a.b,
                definition.a.c,
                definition.a.d,
                definition.a.e ?: listOf(),
                a_2.c_2(definition.a.h ?: listOf(), LinkedHashMap()),
            )
            // Definitions whose interpreted form is not an Aggregator<Any?, Any?>, or that throw
            // IllegalArgumentException, are dropped, so the engine may hold fewer queries than the
            // definition lists.
            return DefaultQueryEngine(
                queries = definition.a.a.mapNotNull { (key, value) ->
                    // Definitions the interpreter rejects are left out
                    val result = try {
                        interpreter.h(lookups, value) as Aggregator<Any?, Any?>
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                    // The same aggregator is passed three times, once directly and once wrapped in
                    // ResultWrapper.
                    result?.let { key to QueryEvaluator3(it, ResultWrapper(it), it) }
                }.toMap(),
                tpdTracked = definition.a.f,
                de = de,
                segments = definition.b,
            )
        }
    }
}
