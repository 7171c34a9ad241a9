package com.welredor.queryengine.interpreter

import query.engine.PathPredicateLambda
import query.engine.StringNotEqualsPredicate

internal class WrappedKeyFactory(private val interpreter: JsonExpressionEvaluator<Any>) :
  FunctionFactory<Any> {

  override fun invoke(lookups: Lookups, name: String, parameters: List<QJson>): Any {
    // Exactly two parameters: a field path and the key to compare.
    require(parameters.size == 2)
    val primaryCombiner = interpreter.primaryBuilder
    val fields = parameters[0].resolveStringList(lookups)
    val key = parameters[1].resolveNullableString(interpreter, lookups)
    // The predicate checks inequality with the key and is applied to the value found at the field
    // path.
    val predicate = StringNotEqualsPredicate(primaryCombiner, key)
    return PathPredicateLambda(primaryCombiner, fields, predicate)
  }
}
