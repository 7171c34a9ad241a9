/*
 * Turns a two-argument call into primaryBuilder.containsAnyMatcher: the first argument resolves to
 * a path of strings, and the second is evaluated and cast to List without checking its element
 * types.
 */
package com.welredor.queryengine.interpreter

internal class ContainsAnyParser(
    private val interpreter: JsonExpressionEvaluator<Any?>,
) : Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        function: String,
        arguments: List<QJson>,
    ): Any? {
        require(arguments.size == 2)

        return interpreter.primaryBuilder.containsAnyMatcher(
            path = interpreter.resolveStringList(lookups, arguments[0]),
            key = interpreter.evaluate(lookups, arguments[1]) as List<String>
        )
    }
}
