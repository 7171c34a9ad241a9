package com.welredor.queryengine.interpreter

import com.welredor.queryengine.PropertyObject
import query.engine.MapSizeAggregator
import query.engine.RangeValueAggregator
import stats.RangeState

/**
 * Aggregates range state over one property, filtered first, then maps the resulting number through
 * filter2.
 */
class PropertyRangeFactory<B>(
    private val interpreter: JsonExpressionEvaluator<B>,
) : (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Function1<Any?, Any?> {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        name: String,
        arguments: List<QJson>,
    ): Function1<Any?, Any> {
        // Arguments are (property name, property filter, result transform, order); order must
        // evaluate to a Number.
        require(arguments.size == 4)

        val b = interpreter.secondaryBuilder
        val path1 = interpreter.resolveString(lookups, arguments[0])
        val filter1 = interpreter.evaluate(lookups, arguments[1]) as Function1<PropertyObject<B>?, Boolean>
        val filter2 = interpreter.evaluate(lookups, arguments[2]) as Function1<Number, Any>
        val order = interpreter.evaluate(lookups, arguments[3]) as Number

        return MapSizeAggregator(RangeState(), RangeValueAggregator(b, path1, filter1, order), filter2)
    }
}
