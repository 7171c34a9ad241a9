/*
 * Turns a two-argument call into a JsonPropertyMatch. The first argument is resolved to a property
 * path, and the second is cast to a primitive literal and passed on without being evaluated.
 */
package com.welredor.queryengine.interpreter

import query.engine.JsonPropertyMatch

internal class OrderInterpreter(val interpreter: JsonExpressionEvaluator<Any?>) : (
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

        return JsonPropertyMatch(
            args[1] as QJson.QJsonPrimitive,
            interpreter.primaryBuilder,
            interpreter.resolveStringList(lookups, args[0] as QJson),
        )
    }
}
