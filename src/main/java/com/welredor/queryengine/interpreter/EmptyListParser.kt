package com.welredor.queryengine.interpreter

/**
 * Takes no arguments and returns the builder's shared empty filter.
 */
internal class EmptyListParser(
    private val interpreter: Interpreter<Any>,
) : Function3<Interpreter.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        lookups: Interpreter.Lookups,
        function: String,
        arguments: List<QJson>,
    ): Any? {
        // Any argument at all is rejected.
        require(arguments.isEmpty())

        return interpreter.primaryBuilder.emptyFilter
    }
}
