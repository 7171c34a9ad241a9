/*
 * Evaluates its single argument to one predicate and hands it to primaryBuilder.negateFilter; the
 * cast only checks that the result is a one-argument function, not its parameter types.
 */
package com.welredor.queryengine.interpreter

internal class PredicateParser(
    private val interpreter: JsonExpressionEvaluator<Any?>,
) : Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        function: String,
        arguments: List<QJson>,
    ): Any? {
        require(arguments.size == 1)

        return interpreter.primaryBuilder.negateFilter(
            filters = interpreter.evaluate(lookups, arguments[0]) as (Any?) -> Boolean
        )
    }
}
