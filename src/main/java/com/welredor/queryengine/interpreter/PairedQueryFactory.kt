/*
 * Combines two evaluated aggregators into an OrExpression, using a PairMerger seeded with their
 * paired identities and a PairCodec over the secondary builder.
 */
package com.welredor.queryengine.interpreter

import query.engine.Aggregator
import query.engine.OrExpression
import query.engine.PairCodec
import query.engine.PairMerger

internal class PairedQueryFactory(private val interpreter: JsonExpressionEvaluator<Any?>) : (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Any {

  override fun invoke(lookups: JsonExpressionEvaluator.Lookups, name: String, parameters: List<QJson>): Any {
    require(parameters.size == 2)

    val secondary = interpreter.secondaryBuilder
    // Both parameters must evaluate to Aggregator instances; the generic arguments are not checked
    // at runtime.
    val a1 = interpreter.evaluate(lookups, parameters[0]) as Aggregator<Any?, Any?>
    val a2 = interpreter.evaluate(lookups, parameters[1]) as Aggregator<Any?, Any?>
    // The seed pair keeps parameter order: first comes a1's monoid identity, then a2's.
    val monoid = Pair(a1.monoid().identity(), a2.monoid().identity())
    val aggregator = PairMerger(monoid, a1, a2)
    val codec = PairCodec(secondary, a1, a2, a1, a2)
    return OrExpression(aggregator, codec, a1, a2)
  }
}
