/*
 * Builds a PathNumberCompare bound to the primaryBuilder with DoubleLessOrEqualFunction. It takes
 * exactly two arguments: a path resolved to a string list and a value evaluated to a Number.
 */
package com.welredor.queryengine.interpreter

import query.engine.DoubleLessOrEqualFunction
import query.engine.PathNumberCompare

class NumberOrderFactory<B>(
    private val interpreter: JsonExpressionEvaluator<B>,
) : (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Function1<Any?, Any?> {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        name: String,
        arguments: List<QJson>,
    ): Function1<Any?, Any?> {
        // A third argument is rejected here rather than ignored.
        require(arguments.size == 2)
        val b = interpreter.primaryBuilder
        val path = interpreter.resolveStringList(lookups, arguments[0])
        val value = interpreter.evaluate(lookups, arguments[1])

        return PathNumberCompare(b, value as Number, path, DoubleLessOrEqualFunction)
    }
}
