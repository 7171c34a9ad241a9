/*
 * Evaluates one argument to an aggregator. It builds a QueryProcessorBuilder from the
 * secondaryBuilder, CurrentViewExtractor, the list ["view_id"] and 300000, invokes that builder on
 * the aggregator, and returns the result.
 */
package com.welredor.queryengine.interpreter

import query.engine.CurrentViewExtractor
import query.engine.QueryContext
import query.engine.WindowMonoid
import query.engine.QueryProcessorBuilder

class ViewIdFactory<B>(
    private val interpreter: JsonExpressionEvaluator<B>,
) : (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Any {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        name: String,
        arguments: List<QJson>,
    ): Any {
        require(arguments.size == 1)

        val b = interpreter.secondaryBuilder

        val aggregator = interpreter.evaluate(lookups, arguments[0])

        // A new QueryProcessorBuilder is created on every call and used exactly once.
        @Suppress("UNCHECKED_CAST")
        return QueryProcessorBuilder(
            b as WindowMonoid<Any>,
            CurrentViewExtractor as (QueryContext) -> String,
            listOf("view_id"),
            300000,
        )(aggregator)
    }
}
