package com.welredor.queryengine.interpreter

import query.engine.DefaultCombiner

internal class SlidingWindowFactory(private val interpreter: JsonExpressionEvaluator<Any?>) :
  (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Any {

  override fun invoke(lookups: JsonExpressionEvaluator.Lookups, name: String, parameters: List<QJson>): Any {
    // Only the last four parameters are used; any leading ones are dropped, and arguments built by
    // tupleFunction are taken into account when counting.
    val trailing = parameters.takeLastElements(interpreter, 4, arrayOf(tupleFunction))

    // Fails when fewer than four trailing parameters resolve.
    require(trailing.size == 4)

    return interpreter.primaryBuilder.buildPredicate(
      fields = interpreter.resolveStringList(lookups, trailing[0]),
      normalizers = interpreter.resolveStringList(lookups, trailing[1]),
      slideSize = interpreter.evaluate(lookups, trailing[2]) as (Double) -> Any,
      windowSize = interpreter.evaluate(lookups, trailing[3]) as (Any?) -> Boolean,
      defaultValue = DefaultCombiner,
      slidingWindowModule = Double.POSITIVE_INFINITY,
    )
  }
}
