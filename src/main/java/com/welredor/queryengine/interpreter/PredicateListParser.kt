/*
 * Evaluates its single argument to a list of predicates and passes it to
 * primaryBuilder.filterCombiner with matchFirst fixed to true, so this command never selects the
 * other mode.
 */
package com.welredor.queryengine.interpreter

internal class PredicateListParser(
    private val interpreter: JsonExpressionEvaluator<Any?>,
) : Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        function: String,
        arguments: List<QJson>,
    ): Any? {
        require(arguments.size == 1)
        return interpreter.primaryBuilder.filterCombiner(
            filters = interpreter.evaluate(lookups, arguments[0]) as List<(Any?) -> Boolean>,
            matchFirst = true
        )
    }
}
