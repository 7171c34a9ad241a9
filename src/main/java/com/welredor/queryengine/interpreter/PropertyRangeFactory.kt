/*
 * Builds a MapSizeAggregator with a fresh RangeState on every call, feeding it a SessionStateQuery
 * over the secondaryBuilder plus a number-mapping function. Unlike the marker-based factories, it
 * reads the raw arguments: exactly four, in order path, filter, function, order.
 */
package com.welredor.queryengine.interpreter

import query.model.Event as PropertyObject
import query.engine.Aggregator2
import query.engine.WindowMonoid
import query.engine.MapSizeAggregator
import query.engine.SessionStateQuery
import stats.RangeState

class PropertyRangeFactory<B>(
    private val interpreter: JsonExpressionEvaluator<B>,
) : (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Any {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        name: String,
        arguments: List<QJson>,
    ): Any {
        require(arguments.size == 4)

        val b = interpreter.secondaryBuilder
        val path1 = interpreter.resolveString(lookups, arguments[0])
        val filter1 = interpreter.evaluate(lookups, arguments[1]) as Function1<PropertyObject<Any?>, Boolean>
        val filter2 = interpreter.evaluate(lookups, arguments[2]) as Function1<Number, Any>
        // order must evaluate to a Number, and it is handed to SessionStateQuery unchanged.
        val order = interpreter.evaluate(lookups, arguments[3]) as Number

        @Suppress("UNCHECKED_CAST")
        return MapSizeAggregator(
            RangeState(),
            SessionStateQuery(b as WindowMonoid<Any?>, path1, filter1, order) as Aggregator2<Map<String, Number>, Any?>,
            filter2,
        )
    }
}
