/*
 * Builds an AnyFieldEqualsLambda on the primaryBuilder from the first argument, resolved as a
 * nullable string. It has the same shape as StringFactory but uses a different function class.
 */
package com.welredor.queryengine.interpreter

import query.engine.AnyFieldEqualsLambda

class StringWrapperFactory<B>(
    private val interpreter: JsonExpressionEvaluator<B>,
) : (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Function1<Any?, Any?> {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        name: String,
        arguments: List<QJson>,
    ): Function1<Any?, Any?> {
        val b = interpreter.primaryBuilder
        val value = interpreter.resolveNullableString(lookups, arguments[0])

        return AnyFieldEqualsLambda(b, value)
    }
}
