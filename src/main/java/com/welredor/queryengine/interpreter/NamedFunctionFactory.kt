package com.welredor.queryengine.interpreter

import query.engine.PropertyEqualsLambda

internal class NamedFunctionFactory(private val interpreter: JsonExpressionEvaluator<Any>) :
  FunctionFactory<Any> {

  override fun invoke(lookups: Lookups, name: String, parameters: List<QJson>): Any {
    // Exactly two parameters: a field path and the expected value.
    require(parameters.size == 2)
    val combiner = interpreter.primaryBuilder
    val fields = parameters[0].resolveStringList(lookups)
    // The expected value may resolve to null and is passed on as is.
    val expected = parameters[1].resolveNullableString(interpreter, lookups)
    return PropertyEqualsLambda(combiner, expected, fields)
  }
}
