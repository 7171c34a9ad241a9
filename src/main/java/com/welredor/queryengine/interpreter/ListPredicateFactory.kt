/*
 * Builds a BoolLoop from one argument that must evaluate to a list of predicates; the name
 * parameter is not read.
 */
package com.welredor.queryengine.interpreter

import query.engine.BoolLoop

class ListPredicateFactory<B>(
    private val interpreter: JsonExpressionEvaluator<B>,
) : (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Function1<Any?, Any?> {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        name: String,
        arguments: List<QJson>,
    ): Function1<Any?, Any?> {
        require(arguments.size == 1)

        val predicates = interpreter.evaluate(lookups, arguments[0])

        // Only the List type is checked at runtime, so a non-predicate element fails only when the
        // loop calls it.
        @Suppress("UNCHECKED_CAST")
        return BoolLoop(predicates as List<(Any?) -> Boolean>, false)
    }
}
