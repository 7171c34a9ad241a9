package com.welredor.queryengine.interpreter

import query.engine.KeyedLookup

internal class KeyedLookupFactory(private val interpreter: JsonExpressionEvaluator<Any>) :
  FunctionFactory<Any> {

  override fun invoke(lookups: Lookups, name: String, parameters: List<QJson>): Any {
    // Exactly two parameters: a key path and the target key.
    require(parameters.size == 2)
    val combiner = interpreter.primaryBuilder
    val keyPath = parameters[0].resolveStringList(lookups)
    // The target key may resolve to null and is passed on unchanged.
    val targetKey = parameters[1].resolveNullableString(interpreter, lookups)
    return KeyedLookup(combiner, targetKey, keyPath)
  }
}
