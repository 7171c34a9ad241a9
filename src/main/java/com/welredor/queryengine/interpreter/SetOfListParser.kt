package com.welredor.queryengine.interpreter

/**
 * Builds a listMemberMatcher from a resolved path and an evaluated list of string keys.
 */
internal class SetOfListParser(
    private val interpreter: Interpreter<Any>,
) : Function3<Interpreter.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        lookups: Interpreter.Lookups,
        function: String,
        arguments: List<QJson>,
    ): Any? {
        // Any count other than two throws before evaluation.
        require(arguments.size == 2)

        return interpreter.primaryBuilder.listMemberMatcher(
            path = Interpreter.resolveStringList(lookups, arguments[0]),
            key = interpreter.evaluate(lookups, arguments[1]) as List<String>
        )
    }
}
