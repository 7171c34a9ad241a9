/*
 * Builds a JsonPathStringEquals from exactly two params, a string-list path and a value that must
 * evaluate to a String.
 */
package com.welredor.queryengine.interpreter

import query.engine.JsonPathStringEquals

class StringComparisonFactory<P>(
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
        // A non-String result, null included, throws ClassCastException.
        val value = interpreter.evaluate(input, params[1]) as String
        return JsonPathStringEquals(builder, arrayPath, value)
    }
}
