/*
 * Evaluates its single argument and passes it as the limit of primaryBuilder.boundedNumberMatcher;
 * a non-Number result throws ClassCastException, and any other count fails the require.
 */
package com.welredor.queryengine.interpreter

internal class NumberSingleParser(
    private val interpreter: JsonExpressionEvaluator<Any?>,
) : Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups, function: String, arguments: List<QJson>,
    ): Any? {
        require(arguments.size == 1)
        return interpreter.primaryBuilder.boundedNumberMatcher(
            limit = interpreter.evaluate(lookups, arguments[0]) as Number
        )
    }
}
