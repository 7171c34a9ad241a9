/*
 * Turns a two-argument call into primaryBuilder.hashedNumberEquals: the first argument resolves to
 * a string path, and the second must evaluate to a Number or the cast throws ClassCastException.
 */
package com.welredor.queryengine.interpreter

internal class NumberListParser(
    private val interpreter: JsonExpressionEvaluator<Any?>,
) : Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        function: String,
        arguments: List<QJson>,
    ): Any? {
        require(arguments.size == 2)
        return interpreter.primaryBuilder.hashedNumberEquals(
            path = interpreter.resolveStringList(lookups, arguments[0]),
            value = interpreter.evaluate(lookups, arguments[1]) as Number
        )
    }
}
