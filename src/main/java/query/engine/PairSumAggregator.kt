package query.engine

class PairSumAggregator(
    private val reducer: PairCombiner,
    private val finalizer: PairStateAggregator,
    private val combiner: (Long) -> Any,
    private val left: Aggregator<Any?, Any?>,
    private val right: Aggregator<Any?, Any?>
) : Aggregator<Pair<Any?, Any?>, Any?> {
    /**
     * Each half is evaluated by its own aggregator and the totals are added as Long: 2 plus 5
     * passes 7 to combiner.
     */
    override fun evaluate(context: QueryContext, state: Pair<Any?, Any?>): EvalResult {
        val a = left.evaluate(context, state.first)
        val b = right.evaluate(context, state.second)
        val result = a.value.toLong() + b.value.toLong()
        return ResultUtils.toResultType(combiner.invoke(result))
    }

    override fun aggregator(): Aggregator2<Pair<Any?, Any?>, Any?> =
        finalizer

    override fun monoid(): Combiner<Pair<Any?, Any?>> =
        reducer
}
