package com.welredor.queryengine.interpreter

import query.engine.NotEqualsFunction

internal class NamedValueFactory(private val interpreter: JsonExpressionEvaluator<Any>) :
  FunctionFactory<Any> {

  override fun invoke(lookups: Lookups, name: String, parameters: List<QJson>): Any {
    // Exactly two parameters: a field path and the value to compare.
    require(parameters.size == 2)
    val combiner = interpreter.primaryBuilder
    val fields = parameters[0].resolveStringList(lookups)
    // The value may resolve to null and goes to NotEqualsFunction unchanged.
    val expected = parameters[1].resolveNullableString(interpreter, lookups)
    return NotEqualsFunction(combiner, expected, fields)
  }
}
