package com.welredor.queryengine.interpreter

import query.engine.Aggregator
import query.engine.EventWindowReducer
import query.engine.ListFoldQuery
import query.engine.ListPaddingMonoid
import query.engine.WindowMonoid

/**
 * The "ftn" (first n) command: a query, an event name and a count n; the query over the first n
 * events of that name that it takes in.
 */
internal class CountQueryParser(
    private val interpreter: JsonExpressionEvaluator<Any?>,
) : Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {

    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        function: String,
        arguments: List<QJson>,
    ): Any? {
        // Exactly three arguments, taken in order: query, identity string, number.
        require(arguments.size == 3)
        val secondary = interpreter.secondaryBuilder

        @Suppress("UNCHECKED_CAST")
        val query = interpreter.evaluate(lookups, arguments[0]) as Aggregator<Any?, Any?>
        val key = interpreter.resolveString(lookups, arguments[1])
        val count = interpreter.evaluate(lookups, arguments[2]) as Number
        @Suppress("UNCHECKED_CAST")
        return ListFoldQuery(
            ListPaddingMonoid(count),
            EventWindowReducer(secondary as WindowMonoid<Any?>, key, query, count.toInt(), 1L, oldest = true),
            query,
        )
    }

}
