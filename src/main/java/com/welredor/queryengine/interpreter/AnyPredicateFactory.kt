/*
 * Passes the params to the evaluator's applyStringMappedFunction with primaryBuilder's
 * anyPredicate as the target, so the evaluator decides how params become that function's
 * arguments.
 */
package com.welredor.queryengine.interpreter

class AnyPredicateFactory<P>(
    private val interpreter: JsonExpressionEvaluator<P>,
) : Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        input: JsonExpressionEvaluator.Lookups,
        key: String,
        params: List<QJson>,
    ): Any? {
        val builder = interpreter.primaryBuilder
        return interpreter.applyStringMappedFunction(input, params, builder::anyPredicate)
    }
}
