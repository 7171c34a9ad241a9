/*
 * Passes its single argument unevaluated to primaryBuilder.negate, so it must be a literal
 * QJsonPrimitive in the tree; a lookup or call node fails the cast.
 */
package com.welredor.queryengine.interpreter

internal class PrimitiveSetParser(
    private val interpreter: JsonExpressionEvaluator<Any?>,
) : Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        function: String,
        arguments: List<QJson>,
    ): Any? {
        require(arguments.size == 1)
        return interpreter.primaryBuilder.negate(arguments[0] as QJson.QJsonPrimitive)
    }
}
