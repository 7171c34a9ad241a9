/*
 * Evaluates its single parameter to a number and wraps it in a SingleNumberPredicate with the
 * primary builder.
 */
package com.welredor.queryengine.interpreter

import query.engine.SingleNumberPredicate

internal class SingleNumberFactory(private val interpreter: JsonExpressionEvaluator<Any?>) :
  (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Any {

  override fun invoke(lookups: JsonExpressionEvaluator.Lookups, name: String, parameters: List<QJson>): Any {
    // Exactly one parameter is accepted, and a result that is not a Number then throws
    // ClassCastException.
    require(parameters.size == 1)
    val combiner = interpreter.primaryBuilder
    val value = interpreter.evaluate(lookups, parameters[0]) as Number
    return SingleNumberPredicate(combiner, value)
  }
}
