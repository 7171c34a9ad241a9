package com.welredor.queryengine.interpreter

import query.engine.JsonPropertyMatch
import query.engine.NegatedPredicate

/**
 * Builds a property match from a path and a literal value and wraps it in a negated predicate.
 */
class WrapSingleOperandFactory<P>(
    private val interpreter: JsonExpressionEvaluator<P>,
) : Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {
    /**
     * Negates a property match, so the predicate holds when the value at the path differs from the
     * literal.
     */
    override fun invoke(
        input: JsonExpressionEvaluator.Lookups,
        key: String,
        params: List<QJson>,
    ): Any? {
        require(params.size == 2)
        val builder = interpreter.primaryBuilder
        val arrayPath = interpreter.resolveStringList(input, params[0])
        // The second param is used as given, not evaluated, and must already be a primitive
        // literal.
        val value = params[1] as QJson.QJsonPrimitive

        val first = JsonPropertyMatch(value, builder, arrayPath)
        return NegatedPredicate(first)
    }
}
