package com.welredor.queryengine.interpreter

/**
 * Builds an equality matcher against one evaluated number.
 */
internal class NumberValueParser(
    private val interpreter: Interpreter<Any>,
) : Function3<Interpreter.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        lookups: Interpreter.Lookups,
        function: String,
        arguments: List<QJson>,
    ): Any? {
        // The cast below needs the argument to evaluate to a Number.
        require(arguments.size == 1)
        return interpreter.primaryBuilder.boundedNumberEquals(
            value = interpreter.evaluate(lookups, arguments[0]) as Number
        )
    }
}
