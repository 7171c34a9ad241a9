/*
 * Turns a two-argument call into primaryBuilder.setOfListMatcher: the first argument resolves to a
 * string path, and the second is evaluated and cast to List, whose element types go unchecked.
 */
package com.welredor.queryengine.interpreter

internal class ListSetParser(
    private val interpreter: JsonExpressionEvaluator<Any?>,
) : Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        function: String,
        arguments: List<QJson>,
    ): Any? {
        require(arguments.size == 2)

        return interpreter.primaryBuilder.setOfListMatcher(
            path = interpreter.resolveStringList(lookups, arguments[0]),
            key = interpreter.evaluate(lookups, arguments[1]) as List<String>
        )
    }
}
