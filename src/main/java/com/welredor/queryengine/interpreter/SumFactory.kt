/*
 * Turns a call into a predicate-filtered reduction built by primaryBuilder. Two paths are resolved
 * to string lists, and the finisher and the predicate are evaluated to functions. Each pair of
 * values is combined through SumReducer, starting from 0.0.
 */
package com.welredor.queryengine.interpreter

import query.engine.SumReducer

/**
 * Builds the sum of the numbers at a value path over the elements of the array at a path that pass
 * a predicate, starting from 0.0; a missing last argument is filled with the tuple function.
 */
internal class SumFactory(
    private val interpreter: JsonExpressionEvaluator<Any?>,
) : Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        function: String,
        arguments: List<QJson>,
    ): Any? {
        // The size check runs before destructuring. A short list therefore fails with
        // IllegalArgumentException rather than with an index error from component4.
        val (path, valuePath, finisher, predicate) =
            interpreter
                .takeLastElements(arguments, 4, JsonExpressionEvaluator.FunctionMarkers.tupleFunction)
                .also { require(it.size == 4) }
        return interpreter.primaryBuilder.buildPredicate(
            interpreter.resolveStringList(lookups, path),
            interpreter.resolveStringList(lookups, valuePath),
            interpreter.evaluate(lookups, finisher) as (Double) -> Any,
            interpreter.evaluate(lookups, predicate) as (Any?) -> Boolean,
            { a, b -> SumReducer(a as Number, b as Number) },
            0.0,
        )
    }
}
