/*
 * Builds a FlagLookupOperator on the secondaryBuilder for one flag name, with a fixed
 * EmptyCombiner(Unit) and a new UnitReducer.
 */
package com.welredor.queryengine.interpreter

import query.engine.EmptyCombiner
import query.engine.FlagLookupOperator
import query.engine.UnitReducer
import query.engine.WindowMonoid

class SegmentFactory<B>(
    private val interpreter: JsonExpressionEvaluator<B>,
) : (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Any? {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        name: String,
        arguments: List<QJson>,
    ): Any? {
        require(arguments.size == 1)

        val b = interpreter.secondaryBuilder
        // The single argument must evaluate to a String; anything else, null included, fails the
        // cast.
        val flag = interpreter.evaluate(lookups, arguments[0]) as String

        @Suppress("UNCHECKED_CAST")
        return FlagLookupOperator(EmptyCombiner(Unit), UnitReducer(), b as WindowMonoid<Any?>, flag)
    }
}
