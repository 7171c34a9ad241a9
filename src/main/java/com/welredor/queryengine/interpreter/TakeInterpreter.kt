/*
 * Turns a two-argument call into a LongEqualsMatcher on the primary builder, pairing a property
 * path resolved from the first argument with the evaluated second argument.
 */
package com.welredor.queryengine.interpreter

import query.engine.LongEqualsMatcher

internal class TakeInterpreter(val interpreter: JsonExpressionEvaluator<Any?>) : (
    Any?,
    String,
    List<*>
) -> (Nothing) -> Boolean {
    override fun invoke(
        lookups: Any?,
        name: String,
        args: List<*>,
    ): (Nothing) -> Boolean {
        lookups as JsonExpressionEvaluator.Lookups

        require(args.size == 2)

        return LongEqualsMatcher(
            interpreter.primaryBuilder,
            interpreter.resolveStringList(lookups, args[0] as QJson),
            interpreter.evaluate(lookups, args[1] as QJson) as Number,
        )
    }
}
