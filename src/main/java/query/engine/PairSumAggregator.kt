/*
 * Aggregates a pair state by evaluating its first half with left and its second half with right.
 * It adds their numeric results as Long and passes the sum to combiner.
 */
package query.engine

class PairSumAggregator(
    private val reducer: PairCombiner,
    private val finalizer: PairCodec,
    private val combiner: (Long) -> Any,
    private val left: Aggregator<Any?, Any?>,
    private val right: Aggregator<Any?, Any?>
) : Aggregator<Pair<Any?, Any?>, Any?> {
    override fun evaluate(context: QueryContext, state: Pair<Any?, Any?>): EvalResult {
        val a = left.evaluate(context, state.first)
        val b = right.evaluate(context, state.second)
        // Each result is truncated to Long before the addition, so numbers 2.5 and 1 give 3.
        val result = a.getNumber().toLong() + b.getNumber().toLong()
        return ResultUtils.toResultType(combiner.invoke(result))
    }

    @Suppress("UNCHECKED_CAST")
    override fun reducer(): Aggregator2<Pair<Any?, Any?>, Any?> =
        finalizer as Aggregator2<Pair<Any?, Any?>, Any?>

    @Suppress("UNCHECKED_CAST")
    override fun monoid(): Combiner<Pair<Any?, Any?>> =
        reducer as Combiner<Pair<Any?, Any?>>
}
