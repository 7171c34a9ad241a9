/*
 * Handles a call with no arguments: it checks the lookups type and then returns the shared
 * AlwaysTrue predicate.
 */
package com.welredor.queryengine.interpreter

import query.engine.AlwaysTrue

internal class NullaryInterpreter(val interpreter: JsonExpressionEvaluator<Any?>) : (
    Any?,
    String,
    List<*>,
) -> (Nothing) -> Boolean {

    override fun invoke(
        lookups: Any?,
        name: String,
        args: List<*>,
    ): (Nothing) -> Boolean {
        lookups as JsonExpressionEvaluator.Lookups

        // Passing any argument throws IllegalArgumentException.
        require(args.isEmpty())

        return AlwaysTrue
    }
}
