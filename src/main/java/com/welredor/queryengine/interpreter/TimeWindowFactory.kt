/*
 * Turns a two-argument call into a BucketWindowQuery with a single bucket of the given length. The
 * buckets are merged by a TimeWindowMerge that starts from an empty window state.
 */
package com.welredor.queryengine.interpreter

import query.engine.Aggregator
import query.engine.BucketWindowQuery
import query.engine.TimeWindowMerge
import query.engine.WindowMonoid

/**
 * The "tw" command: a query and a window length; the query over the events of the current time
 * window (windows of that length, older ones dropped).
 */
internal class TimeWindowFactory(
    private val interpreter: JsonExpressionEvaluator<Any?>,
) : Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        function: String,
        arguments: List<QJson>,
    ): Any? {
        require(arguments.size == 2)
        @Suppress("UNCHECKED_CAST")
        val query = interpreter.evaluate(lookups, arguments[0]) as Aggregator<Any?, Any?>
        // toLong drops any fraction, so 1500.7 becomes 1500.
        val length = (interpreter.evaluate(lookups, arguments[1]) as Number).toLong()
        // The bucket count is fixed at 1. The merge's initial state has a null first component and
        // an empty map.
        @Suppress("UNCHECKED_CAST")
        return BucketWindowQuery(
            interpreter.secondaryBuilder as WindowMonoid<Any?>,
            query,
            length,
            1,
            TimeWindowMerge(WindowMonoid.TimeWindowMonoidState(null, emptyMap()), query),
        )
    }
}
