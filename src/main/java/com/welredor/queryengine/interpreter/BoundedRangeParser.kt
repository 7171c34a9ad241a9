package com.welredor.queryengine.interpreter

/**
 * Builds the mean matcher (the "af_m" command) from four arguments, where a missing last argument is filled with the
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
            // The mean of the values; no matching element gives upper(0.0).
            return interpreter.primaryBuilder.rangeMatcher(
                joinPath = interpreter.resolveStringList(lookups, this[0]),
                valuePath = interpreter.resolveStringList(lookups, this[1]),
                upper = interpreter.evaluate(lookups, this[2]) as (Double) -> Any,
                filter = interpreter.evaluate(lookups, this[3]) as (Any?) -> Boolean,
            )
        }
    }
}
