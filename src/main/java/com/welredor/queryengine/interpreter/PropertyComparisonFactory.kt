/*
 * Builds a ListPathFilter over a resolved path. Its element test is picked by the literal type of
 * the second argument, so Double, Long, Boolean and String literals each get their own equality
 * predicate bound to the primaryBuilder.
 */
package com.welredor.queryengine.interpreter

import query.engine.EqualsPredicate
import query.engine.ListPathFilter
import query.engine.NumberEqualsPredicate
import query.engine.NumberEqualsPredicate2
import query.engine.BooleanEqualsPredicate

class PropertyComparisonFactory<B>(
    private val interpreter: JsonExpressionEvaluator<B>,
) : (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Function1<Any?, Any?> {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        name: String,
        arguments: List<QJson>,
    ): Function1<Any?, Any?> {
        require(arguments.size == 2)
        val b = interpreter.primaryBuilder
        val path = interpreter.resolveStringList(lookups, arguments[0])
        // The second argument is not evaluated and must already be a primitive literal, so a
        // function call here fails the cast.
        val value = arguments[1] as QJson.QJsonPrimitive

        // The when has no else branch, so any new QJsonPrimitive kind needs a case here; QNull is
        // rejected outright.
        val f: (Any?) -> Boolean =
            when (value) {
                is QJson.QJsonPrimitive.QDouble -> NumberEqualsPredicate(value, b)
                is QJson.QJsonPrimitive.QLong -> NumberEqualsPredicate2(value, b)
                is QJson.QJsonPrimitive.QBoolean -> BooleanEqualsPredicate(value, b)
                is QJson.QJsonPrimitive.QString -> EqualsPredicate(value, b)
                is QJson.QJsonPrimitive.QNull -> throw IllegalArgumentException("invalid property type when comparing properties [$value]")
            }

        return ListPathFilter(b, path, f)
    }
}
