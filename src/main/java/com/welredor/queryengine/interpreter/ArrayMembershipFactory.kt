/*
 * Builds a FieldMatchPredicate from exactly two params: the first is resolved to a string-list
 * path and the second is turned by the evaluator into an Aho-Corasick table, both bound to
 * primaryBuilder.
 */
package com.welredor.queryengine.interpreter

import query.engine.FieldMatchPredicate

class ArrayMembershipFactory<P>(
    private val interpreter: JsonExpressionEvaluator<P>,
) : Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        input: JsonExpressionEvaluator.Lookups,
        key: String,
        params: List<QJson>,
    ): Any? {
        // Any other param count throws IllegalArgumentException.
        require(params.size == 2)

        val builder = interpreter.primaryBuilder
        val arrayPath = interpreter.resolveStringList(input, params[0])
        val table = interpreter.buildAhoCorasickTable(input, params[1])
        return FieldMatchPredicate(
            table,
            builder,
            arrayPath,
        )
    }
}
