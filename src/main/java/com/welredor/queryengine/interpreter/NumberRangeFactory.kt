/*
 * Evaluates its single param and wraps it with primaryBuilder in a GreaterOrEqualMatcher.
 */
package com.welredor.queryengine.interpreter

import query.engine.GreaterOrEqualMatcher

class NumberRangeFactory<P>(
    private val interpreter: JsonExpressionEvaluator<P>,
) : Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        input: JsonExpressionEvaluator.Lookups,
        key: String,
        params: List<QJson>,
    ): Any? {
        require(params.size == 1)
        val builder = interpreter.primaryBuilder
        // Any Number subtype passes here; a non-numeric or null result throws ClassCastException.
        val inner = interpreter.evaluate(input, params[0]) as Number
        return GreaterOrEqualMatcher(builder, inner)
    }
}
