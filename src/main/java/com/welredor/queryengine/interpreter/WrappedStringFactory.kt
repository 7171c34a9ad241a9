package com.welredor.queryengine.interpreter

import query.engine.PathPredicateLambda
import query.engine.StringEquals

internal class WrappedStringFactory(private val interpreter: JsonExpressionEvaluator<Any>) :
  FunctionFactory<Any> {

  override fun invoke(lookups: Lookups, name: String, parameters: List<QJson>): Any {
    // Exactly two parameters: a field path and the string to compare.
    require(parameters.size == 2)
    val primaryCombiner = interpreter.primaryBuilder
    val fields = parameters[0].resolveStringList(lookups)
    val expected = parameters[1].resolveNullableString(interpreter, lookups)
    // The predicate checks equality with the expected value and is applied to the value found at
    // the field path.
    val predicate = StringEquals(primaryCombiner, expected)
    return PathPredicateLambda(primaryCombiner, fields, predicate)
  }
}
