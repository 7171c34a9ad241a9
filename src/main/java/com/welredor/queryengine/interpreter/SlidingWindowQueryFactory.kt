/*
 * Turns a three-argument call into a BucketWindowQuery. The first argument is evaluated to an
 * aggregator and the second and third to numbers for the bucket length and the bucket count. The
 * interpreter's secondaryBuilder supplies the window state. The same count goes to both the query
 * and its SlidingWindowMerge, so the two always agree.
 */
package com.welredor.queryengine.interpreter

import query.engine.Aggregator
import query.engine.BucketWindowQuery
import query.engine.SlidingWindowMerge
import query.engine.WindowMonoid

/**
 * The "sw" command: a query, a bucket length and a bucket count; the query over the events of the
 * last that many buckets, the current one included.
 */
internal class SlidingWindowQueryFactory(
    private val interpreter: JsonExpressionEvaluator<Any?>,
) : Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        function: String,
        arguments: List<QJson>,
    ): Any? {
        require(arguments.size == 3)
        @Suppress("UNCHECKED_CAST")
        val query = interpreter.evaluate(lookups, arguments[0]) as Aggregator<Any?, Any?>
        // toLong and toInt drop any fraction, so 2.9 becomes 2. A value that is not a Number fails
        // the cast with ClassCastException.
        val length = (interpreter.evaluate(lookups, arguments[1]) as Number).toLong()
        val count = (interpreter.evaluate(lookups, arguments[2]) as Number).toInt()
        @Suppress("UNCHECKED_CAST")
        return BucketWindowQuery(
            interpreter.secondaryBuilder as WindowMonoid<Any?>,
            query,
            length,
            count,
            SlidingWindowMerge(count, query),
        )
    }
}
