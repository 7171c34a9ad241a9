/*
 * Builds a predicate through the primary builder from the last four parameters: a path, a value
 * path, a finisher over doubles and a boolean test, with numbers reduced by MinReducer.
 */
package com.welredor.queryengine.interpreter

import query.engine.MinReducer

internal class SlidingWindowFactory(private val interpreter: JsonExpressionEvaluator<Any?>) :
  (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Any {

  override fun invoke(lookups: JsonExpressionEvaluator.Lookups, name: String, parameters: List<QJson>): Any {
    val trailing = interpreter.takeLastElements(parameters, 4, JsonExpressionEvaluator.FunctionMarkers.tupleFunction)

    // Fewer than four trailing elements fails here with IllegalArgumentException.
    require(trailing.size == 4)

    // The default is positive infinity, so every finite number compares below it; the reducer
    // casts both inputs to Number.
    return interpreter.primaryBuilder.buildPredicate(
      path = interpreter.resolveStringList(lookups, trailing[0]),
      valuePath = interpreter.resolveStringList(lookups, trailing[1]),
      finisher = interpreter.evaluate(lookups, trailing[2]) as (Double) -> Any,
      predicate = interpreter.evaluate(lookups, trailing[3]) as (Any?) -> Boolean,
      reducer = { a, b -> MinReducer(a as Number, b as Number) },
      default = Double.POSITIVE_INFINITY,
    )
  }
}
