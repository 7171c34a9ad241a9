/*
 * Wraps a resolved path and an evaluated numeric bound in a NumberGreaterThanMatcher tied to the
 * interpreter's primaryBuilder.
 */
package com.welredor.queryengine.interpreter

import query.engine.NumberGreaterThanMatcher

/**
 * Builds a greater-than matcher from a resolved path and an evaluated numeric bound.
 */
internal class TimeGreaterListFactory(
    private val interpreter: JsonExpressionEvaluator<Any?>,
) : Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        function: String,
        arguments: List<QJson>,
    ): Any? {
        // Two arguments only: the path first, then the bound.
        require(arguments.size == 2)
        // The bound keeps whatever Number type it evaluated to. A non-number fails the cast with
        // ClassCastException, and a wrong argument count fails require first.
        return NumberGreaterThanMatcher(
            interpreter.primaryBuilder,
            interpreter.resolveStringList(lookups, arguments[0]),
            interpreter.evaluate(lookups, arguments[1]) as Number,
        )
    }
}
