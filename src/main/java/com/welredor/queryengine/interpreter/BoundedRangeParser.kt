package com.welredor.queryengine.interpreter

import query.engine.MinReducer

/**
 * Builds a range matcher from four arguments, where a missing last argument is filled with the
 * default tuple function.
 */
internal class BoundedRangeParser(private val interpreter: JsonExpressionEvaluator<Any?>) :
    Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {

    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        function: String,
        arguments: List<QJson>,
    ): Any? {
        // takeLastElements is given a target of four and one default, so three supplied arguments
        // become four.
        with(interpreter.takeLastElements(arguments, 4, JsonExpressionEvaluator.FunctionMarkers.tupleFunction)) {
            // Fewer than three supplied arguments still fail here.
            require(size == 4)
            // The smallest of the values, starting from positive infinity.
            return interpreter.primaryBuilder.buildPredicate(
                interpreter.resolveStringList(lookups, this[0]),
                interpreter.resolveStringList(lookups, this[1]),
                interpreter.evaluate(lookups, this[2]) as (Double) -> Any,
                interpreter.evaluate(lookups, this[3]) as (Any?) -> Boolean,
                { a, b -> MinReducer(a as Number, b as Number) },
                Double.POSITIVE_INFINITY,
            )
        }
    }
}
