package com.welredor.queryengine.interpreter

/**
 * Builds a hashValueMatcher from a resolved path and an evaluated number.
 */
internal class ValueListParser(
    private val interpreter: Interpreter<Any>,
) : Function3<Interpreter.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        lookups: Interpreter.Lookups,
        function: String,
        arguments: List<QJson>,
    ): Any? {
        // Two arguments only: the path, then the value.
        require(arguments.size == 2)
        return interpreter.primaryBuilder.hashValueMatcher(
            path = Interpreter.resolveStringList(lookups, arguments[0]),
            value = interpreter.evaluate(lookups, arguments[1]) as Number
        )
    }
}
