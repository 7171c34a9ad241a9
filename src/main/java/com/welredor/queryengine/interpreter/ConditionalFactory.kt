/*
 * Builds a FilteredSizeFunction from the last three parameters: a field-name list, a function
 * taking an Int, and a boolean test, all tied to the interpreter's primary builder.
 */
package com.welredor.queryengine.interpreter

import query.engine.FilteredSizeFunction

internal class ConditionalFactory(private val interpreter: JsonExpressionEvaluator<Any?>) : (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Any {

  override fun invoke(lookups: JsonExpressionEvaluator.Lookups, name: String, parameters: List<QJson>): Any {
    val trailing = interpreter.takeLastElements(parameters, 3, JsonExpressionEvaluator.FunctionMarkers.tupleFunction)

    // Fewer than three trailing elements fails here with IllegalArgumentException.
    require(trailing.size == 3)

    val fields = interpreter.resolveStringList(lookups, trailing[0])
    val predicate = interpreter.evaluate(lookups, trailing[1]) as (Int) -> Any
    val condition = interpreter.evaluate(lookups, trailing[2]) as (Any?) -> Boolean
    val combiner = interpreter.primaryBuilder

    // The Int function is passed as fallback and the boolean test as predicate.
    return FilteredSizeFunction(
      extractor = combiner,
      values = fields,
      predicate = condition,
      fallback = predicate,
    )
  }
}
