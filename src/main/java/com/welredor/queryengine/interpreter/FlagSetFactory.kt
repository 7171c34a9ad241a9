/*
 * Builds a FlagSetOperator from four evaluated arguments plus the evaluator's secondary builder,
 * an EmptyCombiner over Unit and a UnitReducer.
 */
package com.welredor.queryengine.interpreter

import query.engine.EmptyCombiner
import query.engine.FlagSetOperator
import query.engine.UnitReducer
import query.engine.WindowMonoid

/**
 * Builds a flag lookup in a named filter map: the outer key, the inner key, whether to record the
 * lookup even when the flag is unset, and the value to log, in the order the operator takes them.
 */
class FlagSetFactory<B>(
    private val interpreter: JsonExpressionEvaluator<B>,
) : (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Any? {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        name: String,
        arguments: List<QJson>,
    ): Any? {
        // Any count other than four throws IllegalArgumentException before anything is evaluated.
        require(arguments.size == 4)
        // Arguments are evaluated left to right. A first, second or fourth that does not evaluate
        // to a String, or a third that is not a Boolean, throws ClassCastException, for example a
        // number where the inner key belongs.
        @Suppress("UNCHECKED_CAST")
        return FlagSetOperator(
            EmptyCombiner(Unit),
            UnitReducer(),
            interpreter.secondaryBuilder as WindowMonoid<Any?>,
            interpreter.evaluate(lookups, arguments[0]) as String,
            interpreter.evaluate(lookups, arguments[1]) as String,
            interpreter.evaluate(lookups, arguments[2]) as Boolean,
            interpreter.evaluate(lookups, arguments[3]) as String,
        )
    }
}
