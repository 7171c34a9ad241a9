/*
 * Expression command whose result comes from applyStringMappedFunction with an AllPredicatesBinder
 * over the primary builder. The command key is ignored, and params of any count pass through
 * unchecked.
 */
package com.welredor.queryengine.interpreter

/**
 * Maps the params through the builder's allPredicates, passing any number of params straight on.
 */
class AllPredicatesFactory<P>(
    private val interpreter: JsonExpressionEvaluator<P>,
) : Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        input: JsonExpressionEvaluator.Lookups,
        key: String,
        params: List<QJson>,
    ): Any? = interpreter.applyStringMappedFunction(input, params, AllPredicatesBinder(interpreter.primaryBuilder))
}
