/*
 * Wraps a resolved path and an evaluated numeric bound in a NumberAtLeastMatcher tied to the
 * interpreter's primaryBuilder.
 */
package com.welredor.queryengine.interpreter

import query.engine.NumberAtLeastMatcher

/**
 * Builds a greater-or-equal matcher from a resolved path and an evaluated numeric bound.
 */
internal class TimeGreaterEqualListFactory(
    private val interpreter: JsonExpressionEvaluator<Any?>,
) : Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        function: String,
        arguments: List<QJson>,
    ): Any? {
        // Two arguments only: the path first, then the bound.
        require(arguments.size == 2)
        // The bound is passed on as the Number it evaluates to, with no conversion. Any other
        // value fails the cast with ClassCastException.
        return NumberAtLeastMatcher(
            interpreter.primaryBuilder,
            interpreter.resolveStringList(lookups, arguments[0]),
            interpreter.evaluate(lookups, arguments[1]) as Number,
        )
    }
}
