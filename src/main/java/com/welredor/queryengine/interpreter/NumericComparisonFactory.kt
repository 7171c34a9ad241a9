/*
 * Builds a PathNumberCompare with the GreaterThanOp operator from exactly two params, a
 * string-list path and a value evaluated to a Number.
 */
package com.welredor.queryengine.interpreter

import query.engine.GreaterThanOp
import query.engine.PathNumberCompare

class NumericComparisonFactory<P>(
    private val interpreter: JsonExpressionEvaluator<P>,
) : Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        input: JsonExpressionEvaluator.Lookups,
        key: String,
        params: List<QJson>,
    ): Any? {
        require(params.size == 2)
        val builder = interpreter.primaryBuilder
        val arrayPath = interpreter.resolveStringList(input, params[0])
        val inner = interpreter.evaluate(input, params[1]) as Number
        // PathNumberCompare takes the value before the path, the reverse of the params order.
        return PathNumberCompare(builder, inner, arrayPath, GreaterThanOp)
    }
}
