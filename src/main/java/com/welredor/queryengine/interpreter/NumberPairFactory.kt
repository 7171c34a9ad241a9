/*
 * Evaluates two parameters to numbers and wraps them, together with the primary builder, in a
 * LongRangePredicate.
 */
package com.welredor.queryengine.interpreter

import query.engine.LongRangePredicate

internal class NumberPairFactory(private val interpreter: JsonExpressionEvaluator<Any?>) :
  (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Any {

  override fun invoke(lookups: JsonExpressionEvaluator.Lookups, name: String, parameters: List<QJson>): Any {
    require(parameters.size == 2)
    val combiner = interpreter.primaryBuilder
    // These parameters are evaluated, not resolved as strings, so a result that is not a Number
    // throws ClassCastException.
    val first = interpreter.evaluate(lookups, parameters[0]) as Number
    val second = interpreter.evaluate(lookups, parameters[1]) as Number
    return LongRangePredicate(combiner, first, second)
  }
}
