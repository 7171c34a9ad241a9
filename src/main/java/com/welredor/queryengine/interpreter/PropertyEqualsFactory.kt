/*
 * Builds a NonNullMatch around an equality predicate chosen by the runtime type of one evaluated
 * argument (String, any Number, or Boolean), each bound to the primaryBuilder.
 */
package com.welredor.queryengine.interpreter

import query.engine.DoubleEquals
import query.engine.EqualsPathValue
import query.engine.FieldEquals
import query.engine.NonNullMatch

class PropertyEqualsFactory<B>(
    private val interpreter: JsonExpressionEvaluator<B>,
) : (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Function1<Any?, Any?> {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        name: String,
        arguments: List<QJson>,
    ): Function1<Any?, Any?> {
        require(arguments.size == 1)
        val primaryBuilder = interpreter.primaryBuilder

        // Unlike PropertyComparisonFactory, this factory evaluates the argument first. A null
        // result fails this cast, and an Int and a Double both take the Number branch.
        val value = interpreter.evaluate(lookups, arguments[0]) as Any
        val predicate: (Any?) -> Boolean =
            when (value) {
                is String -> FieldEquals(primaryBuilder, value)
                is Number -> DoubleEquals(primaryBuilder, value)
                is Boolean -> EqualsPathValue(primaryBuilder, value)
                else -> throw IllegalArgumentException("invalid property type $value")
            }
        return NonNullMatch(primaryBuilder, predicate)
    }
}
