/*
 * Builds a ListPathFilter over a resolved field path, testing values with a
 * StringNotEqualsPredicate on a nullable key; both the filter and the predicate share the primary
 * builder.
 */
package com.welredor.queryengine.interpreter

import query.engine.ListPathFilter
import query.engine.StringNotEqualsPredicate

internal class WrappedKeyFactory(private val interpreter: JsonExpressionEvaluator<Any?>) :
  (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Any {

  override fun invoke(lookups: JsonExpressionEvaluator.Lookups, name: String, parameters: List<QJson>): Any {
    require(parameters.size == 2)
    val primaryCombiner = interpreter.primaryBuilder
    val fields = interpreter.resolveStringList(lookups, parameters[0])
    // The key may be null and is passed to the predicate unchanged.
    val key = interpreter.resolveNullableString(lookups, parameters[1])
    // The predicate must exist before the filter, because the filter takes it as an argument.
    val predicate = StringNotEqualsPredicate(primaryCombiner, key)
    return ListPathFilter(primaryCombiner, fields, predicate)
  }
}
