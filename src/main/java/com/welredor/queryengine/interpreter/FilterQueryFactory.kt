/*
 * Evaluates a two-parameter command into a TransformedAggregator. It pairs a predicate function
 * with an aggregator and that aggregator's reducer and monoid.
 */
package com.welredor.queryengine.interpreter

import query.engine.Aggregator
import query.engine.TransformedAggregator

public class FilterQueryFactory(public val interpreter: JsonExpressionEvaluator<Any?>) :
    Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any> {
    override fun invoke(context: JsonExpressionEvaluator.Lookups, command: String, params: List<QJson>): Any {
        require(params.size == 2)

        // These casts check only the function and Aggregator types at runtime. Their type
        // arguments are erased, so a mismatch shows up later, when the values are used.
        val predicate = interpreter.evaluate(context, params[0]) as (Boolean?) -> Any?
        val aggregator = interpreter.evaluate(context, params[1]) as Aggregator<Any?, Any?>
        val invMonoid = aggregator.reducer()
        val monoid = aggregator.monoid()

        return TransformedAggregator(
            aggregator, invMonoid, monoid, predicate,
        )
    }
}
