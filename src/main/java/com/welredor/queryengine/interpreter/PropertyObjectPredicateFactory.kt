/*
 * Builds a LongMapValue from three index-marked elements: a single string path, a predicate over
 * events and a function from Long indexes. The predicate and secondaryBuilder feed a
 * StringKeyEventFilter, and a SparseArrayAdapter seeded with 0 serves as the combiner.
 */
package com.welredor.queryengine.interpreter

import query.model.Event as PropertyObject
import query.engine.Aggregator2
import query.engine.Combiner
import query.engine.WindowMonoid
import query.engine.SparseArrayAdapter
import query.engine.LongMapValue
import query.engine.StringKeyEventFilter

class PropertyObjectPredicateFactory<P>(
    private val interpreter: JsonExpressionEvaluator<P>,
) : Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        input: JsonExpressionEvaluator.Lookups,
        key: String,
        params: List<QJson>,
    ): Any? {
        // The index marker is used here, not the tuple marker, and exactly three elements are
        // required.
        val (arrayPathExpr, predicateExpr, indexExpr) =
            interpreter
                .takeLastElements(params, 3, JsonExpressionEvaluator.FunctionMarkers.indexFunction)
                .also { require(it.size == 3) }

        // The path resolves to one string, not a string list.
        val arrayPath = interpreter.resolveString(input, arrayPathExpr)

        // A result that is not a one-argument function throws ClassCastException here.
        val innerPredicate = interpreter.evaluate(input, predicateExpr) as (PropertyObject<Any?>) -> Boolean

        val indexFn = interpreter.evaluate(input, indexExpr) as (Long) -> Any

        // These casts are not checked against type arguments at runtime, so a mismatch in
        // secondaryBuilder's element type shows up only when values flow through.
        @Suppress("UNCHECKED_CAST")
        return LongMapValue(
            SparseArrayAdapter(0.toLong()) as Combiner<Any?>,
            StringKeyEventFilter(interpreter.secondaryBuilder as WindowMonoid<Any>, arrayPath, innerPredicate) as Aggregator2<Any?, Any?>,
            indexFn,
        )
    }
}
