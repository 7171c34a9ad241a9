/*
 * Resolves two paths, a transform and a predicate from the last four tuple-marked elements. It
 * then delegates to the primaryBuilder's buildPredicate, always with MaxReducer and a
 * negative-infinity starting value.
 */
package com.welredor.queryengine.interpreter

import query.engine.MaxReducer

class RangeFactory<B>(
    private val interpreter: JsonExpressionEvaluator<B>,
) : (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Any? {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        name: String,
        arguments: List<QJson>,
    ): Any? {
        // (path, path, transform, predicate)
        val filtered =
            interpreter.takeLastElements(arguments, 4, JsonExpressionEvaluator.FunctionMarkers.tupleFunction)
        require(filtered.size == 4)

        val p1 = interpreter.resolveStringList(lookups, filtered[0])
        val p2 = interpreter.resolveStringList(lookups, filtered[1])
        // Both function casts are unchecked: f1 must accept a Double and f2 any value. A mismatch
        // shows up only when the function is called.
        val f1 = (interpreter.evaluate(lookups, filtered[2]) as Function1<Double, Any>)
        val f2 = (interpreter.evaluate(lookups, filtered[3]) as Function1<Any?, Boolean>)

        val b = interpreter.primaryBuilder
        @Suppress("UNCHECKED_CAST")
        return b.buildPredicate(p1, p2, f1, f2, MaxReducer, Double.NEGATIVE_INFINITY)
    }
}
