/*
 * Builds a ListPathFilter along a resolved path. Its element test is an EqualsIgnoreCaseFunction
 * on the primaryBuilder and a nullable string.
 */
package com.welredor.queryengine.interpreter

import query.engine.EqualsIgnoreCaseFunction
import query.engine.ListPathFilter
import query.engine.PropertyAccessor

class StringListFactory<B>(
    private val interpreter: JsonExpressionEvaluator<B>,
) : (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Function1<Any?, Any?> {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        name: String,
        arguments: List<QJson>,
    ): Function1<Any?, Any?> {
        require(arguments.size == 2)
        val b: PropertyAccessor<B> = interpreter.primaryBuilder
        val path = interpreter.resolveStringList(lookups, arguments[0])
        // The second argument may resolve to null, and it is passed to EqualsIgnoreCaseFunction as
        // is rather than rejected here.
        val value = interpreter.resolveNullableString(lookups, arguments[1])

        val lambda = EqualsIgnoreCaseFunction(b, value)
        return ListPathFilter(b, path, lambda)
    }
}
