/*
 * Takes exactly two params: the first is resolved to a string-list path and the second is turned
 * by the evaluator into an Aho-Corasick table, and both are combined with primaryBuilder into a
 * ValueMatchPredicate.
 */
package com.welredor.queryengine.interpreter

import query.engine.ValueMatchPredicate

/**
 * Builds a property lookup predicate from a path and a lookup table.
 */
class PropertyLookupFactory<P>(
    private val interpreter: JsonExpressionEvaluator<P>,
) : Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        input: JsonExpressionEvaluator.Lookups,
        key: String,
        params: List<QJson>,
    ): Any? {
        // Any other param count throws IllegalArgumentException before the table is built.
        require(params.size == 2)
        val builder = interpreter.primaryBuilder
        val arrayPath = interpreter.resolveStringList(input, params[0])
        val table = interpreter.buildAhoCorasickTable(input, params[1])
        return ValueMatchPredicate(
            table,
            builder,
            arrayPath,
        )
    }
}
