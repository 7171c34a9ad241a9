/*
 * Builds a PredicateMatcher that applies a literal-based test to values at a resolved field path.
 * The kind of the second parameter picks the test, and every test except the null check shares the
 * primary builder.
 */
package com.welredor.queryengine.interpreter

import query.engine.IsNullCheck
import com.welredor.queryengine.interpreter.QJson.QJsonPrimitive.QBoolean
import com.welredor.queryengine.interpreter.QJson.QJsonPrimitive.QDouble
import com.welredor.queryengine.interpreter.QJson.QJsonPrimitive.QLong
import com.welredor.queryengine.interpreter.QJson.QJsonPrimitive.QNull
import com.welredor.queryengine.interpreter.QJson.QJsonPrimitive.QString
import query.engine.JsonDoubleEquals
import query.engine.JsonNumberEquals
import query.engine.JsonBooleanEquals
import query.engine.JsonStringEquals
import query.engine.PredicateMatcher

internal class PrimitivePredicateFactory(private val interpreter: JsonExpressionEvaluator<Any?>) :
  (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Any {

  override fun invoke(lookups: JsonExpressionEvaluator.Lookups, name: String, parameters: List<QJson>): Any {
    require(parameters.size == 2)
    val primaryCombiner = interpreter.primaryBuilder
    val fields = interpreter.resolveStringList(lookups, parameters[0])
    // Unlike the first parameter, this one is neither evaluated nor resolved: the literal node
    // itself is used, so a nested expression or a non-primitive node throws ClassCastException.
    // For example, a QLong literal leads to JsonNumberEquals, and a QNull literal leads to
    // IsNullCheck, which is cast to the function type without being constructed.
    val primitive = parameters[1] as QJson.QJsonPrimitive
    // The when covers every QJsonPrimitive case here, and a null literal maps to the IsNullCheck
    // object.
    val predicate: (Any?) -> Boolean =
      when (primitive) {
        is QNull -> IsNullCheck as (Any?) -> Boolean
        is QBoolean -> JsonBooleanEquals(primitive, primaryCombiner)
        is QLong -> JsonNumberEquals(primitive, primaryCombiner)
        is QString -> JsonStringEquals(primitive, primaryCombiner)
        is QDouble -> JsonDoubleEquals(primitive, primaryCombiner)
      }
    // The same primary builder goes both into each equality test and into the matcher.
    return PredicateMatcher(primaryCombiner, fields, predicate)
  }
}
