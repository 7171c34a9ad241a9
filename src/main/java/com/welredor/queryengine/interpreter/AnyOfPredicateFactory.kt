/*
 * Builds a ListLookupMatcher from three tuple elements: an array path resolved to a string list,
 * then two expressions evaluated into one-argument boolean functions, all tied to the evaluator's
 * primaryBuilder.
 */
package com.welredor.queryengine.interpreter

import query.engine.ListLookupMatcher

class AnyOfPredicateFactory<P>(
    private val interpreter: JsonExpressionEvaluator<P>,
) : Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        input: JsonExpressionEvaluator.Lookups,
        key: String,
        params: List<QJson>,
    ): Any? {
        // takeLastElements with the tuple marker must give exactly three expressions, or require
        // throws before anything is evaluated.
        val (arrayPathExpr, findExpr, elemExpr) =
            interpreter
                .takeLastElements(params, 3, JsonExpressionEvaluator.FunctionMarkers.tupleFunction)
                .also { require(it.size == 3) }

        val arrayPath = interpreter.resolveStringList(input, arrayPathExpr)
        // A result that is not a one-argument function fails here with ClassCastException.
        val findFn = interpreter.evaluate(input, findExpr) as (Any?) -> Boolean
        val elemFn = interpreter.evaluate(input, elemExpr) as (Any?) -> Boolean
        return ListLookupMatcher(
            interpreter.primaryBuilder,
            arrayPath,
            findFn,
            elemFn,
        )
    }
}
