/*
 * Evaluates a boolean OR over a pair state, with the first half feeding left and the second half
 * feeding right. monoid and reducer return the injected pair merger and pair codec through
 * unchecked casts.
 */
package query.engine

internal class OrExpression(
    private val monoid: PairMerger,
    private val extractor: PairCodec,
    private val left: Aggregator<Any?, Any?>,
    private val right: Aggregator<Any?, Any?>
) : Aggregator<Pair<Any?, Any?>, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun monoid(): Combiner<Pair<Any?, Any?>> = monoid as Combiner<Pair<Any?, Any?>>

    @Suppress("UNCHECKED_CAST")
    override fun reducer(): Aggregator2<Pair<Any?, Any?>, Any?> = extractor as Aggregator2<Pair<Any?, Any?>, Any?>


    override fun evaluate(context: QueryContext, state: Pair<Any?, Any?>): EvalResult {
        val l = left.evaluate(context, state.first)
        val rr = right.evaluate(context, state.second)

        // Both sides are evaluated before combining, so right is evaluated even when left is
        // already true.
        return EvalResult.BooleanResult(l.asBoolean() || rr.asBoolean())
    }
}
