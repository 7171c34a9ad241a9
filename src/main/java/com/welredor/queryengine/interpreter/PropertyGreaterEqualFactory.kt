/*
 * Turns a field path and a numeric limit into a PathNumberCompareOnBlock over the primary builder,
 * using the greater-or-equal operation.
 */
package com.welredor.queryengine.interpreter

import query.engine.DoubleGreaterEqualOp
import query.engine.PathNumberCompareOnBlock

/**
 * Command matching events whose number at a field path is at least a limit; the counterpart of
 * NumericLimitFactory and NumericThresholdFactory.
 */
internal class PropertyGreaterEqualFactory(private val interpreter: JsonExpressionEvaluator<Any?>) :
  (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Any {

  override fun invoke(lookups: JsonExpressionEvaluator.Lookups, name: String, parameters: List<QJson>): Any {
    // Exactly two parameters: a field path and a numeric limit.
    require(parameters.size == 2)
    val primaryCombiner = interpreter.primaryBuilder
    val fields = interpreter.resolveStringList(lookups, parameters[0])
    // Any Number is accepted, whole or fractional. With limit 3 on ["properties",
    // "segment_number"], the values 3 and 4 match and 2 does not. A limit that is not a number
    // throws ClassCastException.
    val limit = interpreter.evaluate(lookups, parameters[1]) as Number
    // Greater-or-equal comparison, so a value equal to the limit matches.
    return PathNumberCompareOnBlock(primaryCombiner, limit, fields, DoubleGreaterEqualOp)
  }
}
