/*
 * Has the same shape as the equality factories but returns a NotEqualsFunction, built from a
 * resolved field list and a nullable expected string.
 */
package com.welredor.queryengine.interpreter

import query.engine.NotEqualsFunction

internal class NamedValueFactory(private val interpreter: JsonExpressionEvaluator<Any?>) :
  (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Any {

  override fun invoke(lookups: JsonExpressionEvaluator.Lookups, name: String, parameters: List<QJson>): Any {
    // Exactly two parameters are accepted; otherwise IllegalArgumentException.
    require(parameters.size == 2)
    val combiner = interpreter.primaryBuilder
    val fields = interpreter.resolveStringList(lookups, parameters[0])
    val expected = interpreter.resolveNullableString(lookups, parameters[1])
    return NotEqualsFunction(combiner, expected, fields)
  }
}
