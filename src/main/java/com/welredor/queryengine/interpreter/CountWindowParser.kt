package com.welredor.queryengine.interpreter

import query.engine.Aggregator
import query.engine.EventWindowReducer
import query.engine.LastItemsMonoid
import query.engine.WindowMonoid

/**
 * The "ltn" (last n) command: a query, an event name, a count n and a time bucket length (1 by
 * default); the query over the events of that name it takes in, in the last n time buckets
 * that hold any.
 */
internal class CountWindowParser(
    private val interpreter: JsonExpressionEvaluator<Any?>,
) : Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {

    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        function: String,
        arguments: List<QJson>,
    ): Any? {
        // A missing fourth argument defaults to the literal long 1, so three arguments are enough.
        with(interpreter.takeLastElements(arguments, 4, QJson.QJsonPrimitive.QLong(1))) {
            // The size check runs after padding, so only inputs shorter than three fail.
            require(size == 4)
            // The arguments are evaluated in order; a failed cast stops the later ones.
            @Suppress("UNCHECKED_CAST")
            val operation = interpreter.evaluate(lookups, this[0]) as Aggregator<Any?, Any?>
            val key = interpreter.resolveString(lookups, this[1])
            val windowSize = interpreter.evaluate(lookups, this[2]) as Number
            val windowLimit = interpreter.evaluate(lookups, this[3]) as Number
            val secondary = interpreter.secondaryBuilder
            @Suppress("UNCHECKED_CAST")
            return query.engine.ListFoldOperator(
                combiner = LastItemsMonoid(windowSize),
                finalizer = EventWindowReducer(
                    secondary as WindowMonoid<Any?>, key, operation, windowSize.toInt(), windowLimit.toLong(), oldest = false,
                ),
                inner = operation,
            )
        }
    }
}
