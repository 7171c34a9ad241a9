package com.welredor.queryengine.interpreter

import query.engine.IsNullCheck
import query.engine.JsonBooleanMatch
import query.engine.JsonLongMatch
import query.engine.JsonPropertyTypeMatch
import query.engine.JsonStringMatch
import query.engine.PredicateMatcher

internal class PrimitivePredicateFactory(private val interpreter: JsonExpressionEvaluator<Any?>) :
  (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Any {

  override fun invoke(lookups: JsonExpressionEvaluator.Lookups, name: String, parameters: List<QJson>): Any {
    // Exactly two parameters: a field path and a literal primitive.
    require(parameters.size == 2)
    val primaryCombiner = interpreter.primaryBuilder
    val fields = interpreter.resolveStringList(lookups, parameters[0])
    // The second parameter is cast to QPrimitive directly rather than evaluated, so a non-literal
    // value throws.
    val primitive = parameters[1] as QPrimitive
    // The when covers every QPrimitive case here, and a null literal maps to the IsNullCheck
    // object.
    val predicate =
      when (primitive) {
        is QNull -> IsNullCheck
        is QBoolean -> JsonBooleanMatch(primitive, primaryCombiner)
        is QLong -> JsonLongMatch(primitive, primaryCombiner)
        is QString -> JsonStringMatch(primitive, primaryCombiner)
        is QDouble -> JsonPropertyTypeMatch(primitive, primaryCombiner)
      }
    return PredicateMatcher(primaryCombiner, fields, predicate)
  }
}
