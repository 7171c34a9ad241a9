/*
 * Evaluates its single argument and hands it to primaryBuilder.boundedNumberEquals as the value; a
 * result that is not a Number throws ClassCastException, and other argument counts fail the
 * require.
 */
package com.welredor.queryengine.interpreter

internal class NumberValueParser(
    private val interpreter: JsonExpressionEvaluator<Any?>,
) : Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        function: String,
        arguments: List<QJson>,
    ): Any? {
        require(arguments.size == 1)
        return interpreter.primaryBuilder.boundedNumberEquals(
            value = interpreter.evaluate(lookups, arguments[0]) as Number
        )
    }
}
