package com.welredor.queryengine.interpreter

import queries.Query

/**
 * Wraps one evaluated query in the secondary builder's boolLoop.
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

        val windowOperator = interpreter.evaluate(lookups, arguments[0]) as Query<Any, Any>
        return secondary.boolLoop(
            baseQuery = windowOperator,
        )
    }
}
