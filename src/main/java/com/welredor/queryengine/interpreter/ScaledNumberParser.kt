package com.welredor.queryengine.interpreter

/**
 * Builds a pathLongBelow matcher from a resolved path and an evaluated numeric maximum.
 */
internal class ScaledNumberParser(private val interpreter: Interpreter<Any>) :
    Function3<Interpreter.Lookups, String, List<QJson>, Any?> {

    override fun invoke(
        lookups: Interpreter.Lookups,
        function: String,
        arguments: List<QJson>,
    ): Any? {
        // Two arguments only: the path first, then the bound.
        require(arguments.size == 2)
        return interpreter.primaryBuilder.pathLongBelow(
            path = Interpreter.resolveStringList(lookups, arguments[0]),
            max = interpreter.evaluate(lookups, arguments[1]) as Number
        )
    }
}
