/*
 * Builds a MatchesIgnoreCaseFunction on the primaryBuilder from the first argument, resolved as a
 * nullable string.
 */
package com.welredor.queryengine.interpreter

import query.engine.MatchesIgnoreCaseFunction

class StringFactory<B>(
    private val interpreter: JsonExpressionEvaluator<B>,
) : (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Function1<Any?, Any?> {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        name: String,
        arguments: List<QJson>,
    ): Function1<Any?, Any?> {
        val b = interpreter.primaryBuilder
        // There is no size check: only arguments[0] is read, and an empty list throws
        // IndexOutOfBoundsException.
        val value = interpreter.resolveNullableString(lookups, arguments[0])

        return MatchesIgnoreCaseFunction(b, value)
    }
}
