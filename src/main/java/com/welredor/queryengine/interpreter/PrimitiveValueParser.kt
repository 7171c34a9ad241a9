package com.welredor.queryengine.interpreter

/**
 * Passes the first raw argument, unevaluated, to matchPrimitive.
 */
internal class PrimitiveValueParser(
    private val interpreter: Interpreter<Any>,
) : Function3<Interpreter.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        lookups: Interpreter.Lookups,
        function: String,
        arguments: List<QJson>,
    ): Any? =
        interpreter.primaryBuilder.matchPrimitive(value = arguments[0] as QJson.QJsonPrimitive)
}
