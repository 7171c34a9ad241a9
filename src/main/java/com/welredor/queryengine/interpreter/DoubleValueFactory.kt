/*
 * Evaluates its single param and wraps it with primaryBuilder in a GreaterEqualNumberPredicate.
 */
package com.welredor.queryengine.interpreter

import query.engine.GreaterEqualNumberPredicate

class DoubleValueFactory<P>(
    private val interpreter: JsonExpressionEvaluator<P>,
) : Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        input: JsonExpressionEvaluator.Lookups,
        key: String,
        params: List<QJson>,
    ): Any? {
        require(params.size == 1)
        val builder = interpreter.primaryBuilder
        // The result must be a boxed Double; an Int or Long result throws ClassCastException
        // rather than being converted.
        val inner = interpreter.evaluate(input, params[0]) as Double
        return GreaterEqualNumberPredicate(builder, inner)
    }
}
