package com.welredor.queryengine.interpreter

/**
 * Builds a contains-any matcher from two arguments: a path resolved to strings, then an evaluated
 * list of string keys.
 */
internal class ContainsAnyParser(
    private val interpreter: Interpreter<Any>,
) : Function3<Interpreter.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        lookups: Interpreter.Lookups,
        function: String,
        arguments: List<QJson>,
    ): Any? {
        // Any other argument count throws IllegalArgumentException before either argument is
        // evaluated.
        require(arguments.size == 2)

        return interpreter.primaryBuilder.containsAnyMatcher(
            path = Interpreter.resolveStringList(lookups, arguments[0]),
            key = interpreter.evaluate(lookups, arguments[1]) as List<String>
        )
    }
}
