/*
 * Builds a predicate through primaryBuilder.buildPredicate from four tuple elements: two
 * string-list paths, a function over Double values and a boolean test, combined by multiplication
 * with 1.0 as the passed-in value.
 */
package com.welredor.queryengine.interpreter

import query.engine.MultiplyReducer

class BetweenPredicateFactory<P>(
    private val interpreter: JsonExpressionEvaluator<P>,
) : Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        input: JsonExpressionEvaluator.Lookups,
        key: String,
        params: List<QJson>,
    ): Any? {
        // takeLastElements must give exactly four elements, or require throws.
        val (arrayPath, pred1, greaterExpr, lessExpr) =
            interpreter
                .takeLastElements(params, 4, JsonExpressionEvaluator.FunctionMarkers.tupleFunction)
                .also { require(it.size == 4) }

        val path =interpreter.resolveStringList(input, arrayPath)
        val exclusivePath = interpreter.resolveStringList(input, pred1)

        // The function must take a Double, so it is called with Doubles, not other Number types.
        val greaterFn = interpreter.evaluate(input, greaterExpr) as (Double) -> Any

        val lessFn = interpreter.evaluate(input, lessExpr) as (Any?) -> Boolean

        return interpreter.primaryBuilder.buildPredicate(
            path,
            exclusivePath,
            greaterFn,
            lessFn,
            { a, b -> MultiplyReducer(a as Number, b as Number) },
            1.0,
        )
    }
}
