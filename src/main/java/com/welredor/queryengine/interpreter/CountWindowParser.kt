package com.welredor.queryengine.interpreter

import queries.Query

/**
 * Builds a ListFoldOperator over a query, a key and two numeric window settings.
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
            val operation = interpreter.evaluate(lookups, this[0]) as Query<Any, Any>
            val key = interpreter.resolveString(lookups, this[1])
            val windowSize = interpreter.evaluate(lookups, this[2]) as Number
            val windowLimit = interpreter.evaluate(lookups, this[3]) as Number
            val secondary = interpreter.secondaryBuilder
            return query.engine.ListFoldOperator(
                operation = operation,
                key = key,
                windowSize = windowSize,
                windowLimit = windowLimit,
            )
        }
    }
}
