/*
 * Builds a NumberMapExpression from four elements that takeLastElements picks under the index
 * marker. A single path and a filter feed a MinValueAggregator over the secondaryBuilder. That
 * aggregator is paired with a MaxAccumulator seeded with negative infinity, and the fourth element
 * is passed as the final function.
 */
package com.welredor.queryengine.interpreter

import query.engine.WindowMonoid
import query.model.Event as PropertyObject
import query.engine.MaxAccumulator
import query.engine.MinValueAggregator
import query.engine.NumberMapExpression

class PropertyPredicateFactory<B>(
    private val interpreter: JsonExpressionEvaluator<B>,
) : (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Any {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        name: String,
        arguments: List<QJson>,
    ): Any {
        val filtered =
            interpreter.takeLastElements(arguments, 4, JsonExpressionEvaluator.FunctionMarkers.indexFunction)
        require(filtered.size == 4)

        val path1 = interpreter.resolveString(lookups, filtered[0])
        // filter1 is cast to take PropertyObject<B>? here and later re-cast to (Any?) -> Any?.
        // Both casts are unchecked, so a wrong function type shows up only when it is called.
        val filter1 = interpreter.evaluate(lookups, filtered[1]) as Function1<PropertyObject<B>?, Boolean>
        val path2 = interpreter.resolveStringList(lookups, filtered[2])
        val filter2 = interpreter.evaluate(lookups, filtered[3]) as Function1<Number, Any?>

        return NumberMapExpression(
            MaxAccumulator(Double.NEGATIVE_INFINITY),
            @Suppress("UNCHECKED_CAST")
            MinValueAggregator(interpreter.secondaryBuilder as WindowMonoid<Any?>, path1, filter1 as (Any?) -> Any?, path2),
            filter2,
        )
    }
}
