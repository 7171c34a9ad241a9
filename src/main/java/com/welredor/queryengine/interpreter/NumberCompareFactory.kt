/*
 * Builds a PathNumberCompare over the primaryBuilder from two arguments, a resolved path and a
 * value evaluated to a Number. It always compares with DoubleLessThanFunction.
 */
package com.welredor.queryengine.interpreter

import query.engine.DoubleLessThanFunction
import query.engine.PathNumberCompare

class NumberCompareFactory<B>(
    private val interpreter: JsonExpressionEvaluator<B>,
) : (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Function1<Any?, Any?> {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        name: String,
        arguments: List<QJson>,
    ): Function1<Any?, Any?> {
        require(arguments.size == 2)
        val b = interpreter.primaryBuilder
        val path = interpreter.resolveStringList(lookups, arguments[0])
        val value = interpreter.evaluate(lookups, arguments[1])

        // A value that does not evaluate to a Number, including null, fails this cast with an
        // exception.
        return PathNumberCompare(b, value as Number, path, DoubleLessThanFunction)
    }
}
