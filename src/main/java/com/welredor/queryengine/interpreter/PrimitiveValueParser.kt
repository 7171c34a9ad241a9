/*
 * Passes the first argument, unevaluated, to matchPrimitive, so it must already be a literal
 * QJsonPrimitive; nothing checks the count, so an empty list throws IndexOutOfBoundsException and
 * extra arguments are ignored.
 */
package com.welredor.queryengine.interpreter

internal class PrimitiveValueParser(
    private val interpreter: JsonExpressionEvaluator<Any?>,
) : Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        function: String,
        arguments: List<QJson>,
    ): Any? =
        interpreter.primaryBuilder.matchPrimitive(value = arguments[0] as QJson.QJsonPrimitive)
}
