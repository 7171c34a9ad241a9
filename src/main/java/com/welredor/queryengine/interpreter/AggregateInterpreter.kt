/*
 * Builds an aggregator for a named call from its last four arguments, which the evaluator resolves
 * into an event name, an event filter, a property path and a number mapping. It then combines a
 * DoubleSumFold starting at 0.0, a PairDifferenceOperator over the secondary builder, and that
 * mapping into a MappedQuery.
 */
package com.welredor.queryengine.interpreter

import query.engine.DoubleSumFold
import query.engine.MappedQuery
import query.engine.PairDifferenceOperator
import query.engine.Aggregator
import query.model.Event

internal class AggregateInterpreter(val interpreter: JsonExpressionEvaluator<Any?>) : (
    Any?,
    String,
    List<*>,
) -> Aggregator<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        lookups: Any?,
        name: String,
        args: List<*>,
    ): Aggregator<Any?, Any?> {
        // Throws ClassCastException unless lookups is a JsonExpressionEvaluator.Lookups.
        lookups as JsonExpressionEvaluator.Lookups

        val lastFour = interpreter.takeLastElements(
            args as List<QJson>,
            4,
            JsonExpressionEvaluator.FunctionMarkers.indexFunction
        )

        // Throws IllegalArgumentException unless exactly four arguments came back, which keeps the
        // indexed reads below in range.
        require(lastFour.size == 4)

        // Arguments: event name, property filter, property path, value mapping
        val eventName = interpreter.resolveString(lookups, lastFour[0])
        val filter: (Event<Any?>) -> Boolean =
            interpreter.evaluate(lookups, lastFour[1]) as (Event<Any?>) -> Boolean
        val propertyPath = interpreter.resolveStringList(lookups, lastFour[2])
        val mapping =
            interpreter.evaluate(lookups, lastFour[3]) as (Number) -> Any

        return MappedQuery(
            DoubleSumFold(0.0),
            PairDifferenceOperator(
                interpreter.secondaryBuilder,
                eventName,
                filter,
                propertyPath,
            ),
            mapping,
        )
    }
}
