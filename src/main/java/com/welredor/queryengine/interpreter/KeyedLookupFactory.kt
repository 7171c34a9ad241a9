/*
 * Turns a two-parameter call into a KeyedLookup, with the first parameter as a string key path and
 * the second as a target key that may be null.
 */
package com.welredor.queryengine.interpreter

import query.engine.KeyedLookup

internal class KeyedLookupFactory(private val interpreter: JsonExpressionEvaluator<Any?>) :
  (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Any {

  override fun invoke(lookups: JsonExpressionEvaluator.Lookups, name: String, parameters: List<QJson>): Any {
    // Any other count throws IllegalArgumentException before either parameter is resolved.
    require(parameters.size == 2)
    val combiner = interpreter.primaryBuilder
    val keyPath = interpreter.resolveStringList(lookups, parameters[0])
    val targetKey = interpreter.resolveNullableString(lookups, parameters[1])
    return KeyedLookup(combiner, targetKey, keyPath)
  }
}
