/*
 * Builds a NumberListMatcher from exactly two params, a string-list path and a value evaluated to
 * a single Number, both bound to primaryBuilder.
 */
package com.welredor.queryengine.interpreter

import predicates.NumberListMatcher

class NumberListFactory<P>(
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
        // Only one Number passes this cast; a list result throws ClassCastException.
        val numbers = interpreter.evaluate(input, params[1]) as Number
        return NumberListMatcher(builder, arrayPath, numbers)
    }
}
