package com.welredor.queryengine.interpreter

import query.engine.DefaultCombiner

internal class SlidingWindowFactory(private val interpreter: JsonExpressionEvaluator<Any>) :
  FunctionFactory<Any> {

  override fun invoke(lookups: Lookups, name: String, parameters: List<QJson>): Any {
    // Only the last four parameters are used; any leading ones are dropped, and arguments built by
    // tupleFunction are taken into account when counting.
    val trailing = parameters.takeLastElements(interpreter, 4, arrayOf(tupleFunction))

    // Fails when fewer than four trailing parameters resolve.
    require(trailing.size == 4)

    return interpreter.primaryBuilder.buildPredicate(
      fields = trailing[0].resolveStringList(lookups),
      normalizers = trailing[1].resolveStringList(lookups),
      slideSize = interpreter.evaluate(lookups, trailing[2]) as (Double) -> Any,
      windowSize = interpreter.evaluate(lookups, trailing[3]) as (Any?) -> Boolean,
      defaultValue = DefaultCombiner,
      slidingWindowModule = Double.POSITIVE_INFINITY,
    )
  }
}
