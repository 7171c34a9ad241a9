/*
 * Builds an EventValueMatcher from a resolved field list and a nullable expected string, using the
 * primary builder.
 */
package com.welredor.queryengine.interpreter

import query.engine.EventValueMatcher

internal class StringValueFactory(private val interpreter: JsonExpressionEvaluator<Any?>) :
  (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Any {

  override fun invoke(lookups: JsonExpressionEvaluator.Lookups, name: String, parameters: List<QJson>): Any {
    // Exactly two parameters are accepted; otherwise IllegalArgumentException is thrown before
    // either is resolved.
    require(parameters.size == 2)
    val combiner = interpreter.primaryBuilder
    val fields = interpreter.resolveStringList(lookups, parameters[0])
    val expected = interpreter.resolveNullableString(lookups, parameters[1])
    return EventValueMatcher(combiner, expected, fields)
  }
}
