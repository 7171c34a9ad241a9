/*
 * Mirrors WrappedKeyFactory, except that the test is StringEquals on the nullable expected string
 * instead of a not-equals predicate.
 */
package com.welredor.queryengine.interpreter

import query.engine.ListPathFilter
import query.engine.StringEquals

internal class WrappedStringFactory(private val interpreter: JsonExpressionEvaluator<Any?>) :
  (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Any {

  override fun invoke(lookups: JsonExpressionEvaluator.Lookups, name: String, parameters: List<QJson>): Any {
    // Exactly two parameters are accepted; any other count throws IllegalArgumentException.
    require(parameters.size == 2)
    val primaryCombiner = interpreter.primaryBuilder
    val fields = interpreter.resolveStringList(lookups, parameters[0])
    val expected = interpreter.resolveNullableString(lookups, parameters[1])
    // Both the equality test and the filter use the same primary builder.
    val predicate = StringEquals(primaryCombiner, expected)
    return ListPathFilter(primaryCombiner, fields, predicate)
  }
}
