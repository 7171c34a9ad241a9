/*
 * Wraps an evaluated bound in a NumberAtMost tied to primaryBuilder. No path is resolved, unlike
 * in the greater-than factories.
 */
package com.welredor.queryengine.interpreter

import query.engine.NumberAtMost

/**
 * Builds a less-or-equal matcher from one evaluated operand, which may be any Number.
 */
internal class TimeLessEqualFactory(
    private val interpreter: JsonExpressionEvaluator<Any?>,
) : Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        function: String,
        arguments: List<QJson>,
    ): Any? {
        // One argument only: the bound.
        require(arguments.size == 1)
        // A non-number argument fails the cast with ClassCastException. Any argument count other
        // than one fails require before evaluation.
        return NumberAtMost(
            interpreter.primaryBuilder,
            interpreter.evaluate(lookups, arguments[0]) as Number,
        )
    }
}
