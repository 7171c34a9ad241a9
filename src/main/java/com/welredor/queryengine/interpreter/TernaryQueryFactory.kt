/*
 * Evaluates two aggregators and a function of Long, then wraps a PairCombiner, a PairCodec over
 * the secondary builder, and that function in a PairSumAggregator.
 */
package com.welredor.queryengine.interpreter

import query.engine.Aggregator
import query.engine.PairCodec
import query.engine.PairCombiner
import query.engine.PairSumAggregator

/**
 * Combines two queries together with a function applied to a numeric value.
 */
internal class TernaryQueryFactory(private val interpreter: JsonExpressionEvaluator<Any?>) : (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Any {

  override fun invoke(lookups: JsonExpressionEvaluator.Lookups, name: String, parameters: List<QJson>): Any {
    require(parameters.size == 3)

    val secondary = interpreter.secondaryBuilder
    val a1 = interpreter.evaluate(lookups, parameters[0]) as Aggregator<Any?, Any?>
    val a2 = interpreter.evaluate(lookups, parameters[1]) as Aggregator<Any?, Any?>
    // At runtime the cast checks only that the value is a one-argument function, not that its
    // parameter type is Long.
    val multiplier = interpreter.evaluate(lookups, parameters[2]) as (Long) -> Any
    // The seed pair keeps parameter order: the first element is a1's monoid identity and the
    // second is a2's.
    val monoid = Pair(a1.monoid().identity(), a2.monoid().identity())
    val aggregator = PairCombiner(monoid, a1, a2)
    val codec = PairCodec(secondary, a1, a2, a1, a2)
    return PairSumAggregator(aggregator, codec, multiplier, a1, a2)
  }
}
