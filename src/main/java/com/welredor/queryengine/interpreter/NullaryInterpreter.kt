package com.welredor.queryengine.interpreter

import query.engine.AlwaysTrue

internal class NullaryInterpreter(val interpreter: Interpreter<Any?>) : (
    Any?,
    String,
    List<*>,
) -> Predicate<Element<*>> {

    override fun invoke(
        lookups: Any?,
        name: String,
        args: List<*>,
    ): Predicate<Element<*>> {
        lookups as Interpreter.Lookups

        // Takes no arguments, and any argument fails here. The result always matches.
        require(args.isEmpty())

        return AlwaysTrue
    }
}
