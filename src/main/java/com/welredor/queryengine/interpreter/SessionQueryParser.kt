package com.welredor.queryengine.interpreter

import query.engine.Aggregator
import query.engine.QueryContext
import query.engine.QueryProcessorBuilder
import query.engine.WindowMonoid

/**
 * Wraps one evaluated query in a session-scoped query processor: the counterpart of ViewIdFactory,
 * keyed by the events' "session_id" and the context's current session id.
 */
internal class SessionQueryParser(
    private val interpreter: JsonExpressionEvaluator<Any?>,
) : Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        function: String,
        arguments: List<QJson>,
    ): Any? {
        // Exactly one argument, which must evaluate to a Query.
        require(arguments.size == 1)
        val secondary = interpreter.secondaryBuilder

        val windowOperator = interpreter.evaluate(lookups, arguments[0]) as Aggregator<Any?, Any?>
        @Suppress("UNCHECKED_CAST")
        return QueryProcessorBuilder(
            secondary as WindowMonoid<Any>,
            { context: QueryContext -> context.currentId } as (QueryContext) -> String,
            listOf("session_id"),
            300000,
        )(windowOperator)
    }
}
