/*
 * Evaluates every parameter to an aggregator and zips them through the secondary builder, passing
 * a ListAnyOf built on that same builder.
 */
package com.welredor.queryengine.interpreter

import query.engine.Aggregator
import query.engine.ListAnyOf

internal class QueryCollectionFactory(private val interpreter: JsonExpressionEvaluator<Any?>) :
  (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Any {

  override fun invoke(lookups: JsonExpressionEvaluator.Lookups, name: String, parameters: List<QJson>): Any {
    // At least two parameters are required, with no upper limit; fewer throws
    // IllegalArgumentException.
    require(parameters.size >= 2)
    val secondaryCombiner = interpreter.secondaryBuilder
    val monoids = parameters.map { interpreter.evaluate(lookups, it) as Aggregator<Any?, Any?> }
    // The mapped list is copied into an ArrayList before it is handed over.
    return secondaryCombiner.createZipMonoid(ArrayList(monoids), ListAnyOf(secondaryCombiner))
  }
}
