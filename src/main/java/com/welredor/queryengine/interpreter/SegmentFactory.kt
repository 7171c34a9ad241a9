package com.welredor.queryengine.interpreter

import com.google.android.gms.internal.ads.cs0
import query.engine.EmptyCombiner
import query.engine.FlagLookupOperator

class SegmentFactory<B : Any>(
    private val interpreter: JsonExpressionEvaluator<B>,
) : (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Function1<Any?, Any?> {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        name: String,
        arguments: List<QJson>,
    ): Function1<Any?, Any?> {
        // One argument, which must evaluate to the flag name as a String.
        require(arguments.size == 1)

        val b = interpreter.secondaryBuilder
        val flag = interpreter.evaluate(lookups, arguments[0]) as String

        // Looks the flag up on the secondary builder and combines results with an empty Unit
        // combiner.
        return FlagLookupOperator(EmptyCombiner(Unit), cs0(), b, flag)
    }
}
