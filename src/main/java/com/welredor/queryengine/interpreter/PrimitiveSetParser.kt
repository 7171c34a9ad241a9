package com.welredor.queryengine.interpreter

/**
 * Negates one raw primitive argument without evaluating it.
 */
internal class PrimitiveSetParser(
    private val interpreter: Interpreter<Any>,
) : Function3<Interpreter.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        lookups: Interpreter.Lookups,
        function: String,
        arguments: List<QJson>,
    ): Any? {
        // Exactly one argument, which must already be a QJson primitive.
        require(arguments.size == 1)
        return interpreter.primaryBuilder.negate(arguments[0] as QJson.QJsonPrimitive)
    }
}
