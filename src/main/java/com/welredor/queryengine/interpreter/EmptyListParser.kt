/*
 * Takes no arguments and returns the builder's emptyFilter property as it is, ignoring lookups;
 * passing any argument makes the require throw IllegalArgumentException.
 */
package com.welredor.queryengine.interpreter

internal class EmptyListParser(
    private val interpreter: JsonExpressionEvaluator<Any?>,
) : Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        function: String,
        arguments: List<QJson>,
    ): Any? {
        require(arguments.isEmpty())

        return interpreter.primaryBuilder.emptyFilter
    }
}
