/*
 * Builds secondaryBuilder.longMapValue from exactly four arguments: a resolved key string, an
 * evaluated event predicate, an evaluated function taking a Long, and a fourth value read straight
 * from the JSON tree.
 */
package com.welredor.queryengine.interpreter

import query.model.Event as PropertyObject

internal class WindowQueryParser(
    private val interpreter: JsonExpressionEvaluator<Any?>,
) : Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        function: String,
        arguments: List<QJson>,
    ): Any? {
        require(arguments.size == 4)

        // The fourth argument is never evaluated, so only a literal QLong node passes; an
        // expression or lookup that would yield a long still throws IllegalArgumentException
        // naming the node.
        return interpreter.secondaryBuilder.longMapValue(
            key = interpreter.resolveString(lookups, arguments[0]),
            filterList = interpreter.evaluate(lookups, arguments[1]) as (PropertyObject<Any?>) -> Boolean,
            offsetBuilder = interpreter.evaluate(lookups, arguments[2]) as (Long) -> Any,
            // the last argument has to be a literal long
            valueOperation = when (val json = arguments[3]) {
                is QJson.QJsonPrimitive.QLong -> json.value
                else -> throw IllegalArgumentException("Must be a Long, was: $json")
            }
        )
    }
}
