/*
 * Builds the AndExpression for two sub-queries from their aggregators, a pair combiner and a pair
 * aggregator over the secondary builder.
 */
package com.welredor.queryengine.interpreter

import query.engine.Aggregator
import query.engine.AndExpression
import query.engine.PairAggregator
import query.engine.PairCombiner

/**
 * Command "acq": both of two queries must hold; the counterpart of PairedQueryFactory ("ocq"),
 * which builds the either-of query.
 */
internal class AndQueryFactory(private val interpreter: JsonExpressionEvaluator<Any?>) : (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Any {

  /**
   * The two arguments are evaluated in order, first then second. A wrong count throws
   * IllegalArgumentException, and a result that is not an Aggregator throws ClassCastException.
   */
  override fun invoke(lookups: JsonExpressionEvaluator.Lookups, name: String, parameters: List<QJson>): Any {
    // Exactly two parameters, each of which must evaluate to an Aggregator.
    require(parameters.size == 2)

    val secondary = interpreter.secondaryBuilder
    val a1 = interpreter.evaluate(lookups, parameters[0]) as Aggregator<Any?, Any?>
    val a2 = interpreter.evaluate(lookups, parameters[1]) as Aggregator<Any?, Any?>
    // The starting state pairs the empty values of both monoids, so neither side begins with data.
    val monoid = PairCombiner(Pair(a1.monoid().identity(), a2.monoid().identity()), a1, a2)
    // The combiner's starting pair is read from both aggregators' monoids, so both arguments must
    // be evaluated before it is built.
    val extractor = PairAggregator(secondary, a1, a2, a1, a2)
    return AndExpression(monoid, extractor, a1, a2)
  }
}
