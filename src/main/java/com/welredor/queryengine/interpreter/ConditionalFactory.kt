package com.welredor.queryengine.interpreter

import query.engine.FilteredSizeFunction

internal class ConditionalFactory(private val interpreter: JsonExpressionEvaluator<Any?>) : (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Any {

  override fun invoke(lookups: JsonExpressionEvaluator.Lookups, name: String, parameters: List<QJson>): Any {
    // Only the last three parameters are used; arguments built by tupleFunction are taken into
    // account when counting.
    val trailing = parameters.takeLastElements(interpreter, 3, arrayOf(tupleFunction))

    // Fails when fewer than three trailing parameters resolve.
    require(trailing.size == 3)

    val fields = interpreter.resolveStringList(lookups, trailing[0])
    // The second parameter must be a function on Int, and the third a function from any value to
    // Boolean.
    val predicate = interpreter.evaluate(lookups, trailing[1]) as (Int) -> Any
    val condition = interpreter.evaluate(lookups, trailing[2]) as (Any?) -> Boolean
    val combiner = interpreter.primaryBuilder

    return FilteredSizeFunction(
      combiner = combiner,
      sourceFieldPath = fields,
      condition = condition,
      predicate = predicate,
    )
  }
}
