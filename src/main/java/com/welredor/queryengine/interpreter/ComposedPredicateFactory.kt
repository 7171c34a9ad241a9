/*
 * Turns a call's arguments into a ListPredicate. The last three elements that takeLastElements
 * picks under the tuple marker are read as a path and two predicates. All three are evaluated with
 * the same lookups and bound to the evaluator's primaryBuilder.
 */
package com.welredor.queryengine.interpreter

import query.engine.ListPredicate

class ComposedPredicateFactory<B>(
    private val interpreter: JsonExpressionEvaluator<B>,
) : (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Function1<Any?, Any?> {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        name: String,
        arguments: List<QJson>,
    ): Function1<Any?, Any?> {
        // (path, predicate, predicate)
        val filtered =
            interpreter.takeLastElements(arguments, 3, JsonExpressionEvaluator.FunctionMarkers.tupleFunction)
        // If fewer than three elements are picked, the build stops here with
        // IllegalArgumentException, before anything is evaluated.
        require(filtered.size == 3)

        val path = interpreter.resolveStringList(lookups, filtered[0])
        // Both predicates are cast unchecked to take Any?; a mismatch shows up only when they run.
        val f1 = interpreter.evaluate(lookups, filtered[1]) as Function1<Any?, Boolean>
        val f2 = interpreter.evaluate(lookups, filtered[2]) as Function1<Any?, Boolean>

        val b = interpreter.primaryBuilder
        return ListPredicate(b, path, f1, f2)
    }
}
