/*
 * Aggregator over a list that holds one state per child; reducing and combining go to the supplied
 * chain reducer and zip monoid.
 */
package query.engine

/**
 * Zips multiple child aggregators into a single aggregator over a list state.
 */
class ZipAggregator(
    private val monoid: ZipListMonoid,
    private val resultMonoid: ChainOperator,
    private val combiner: Function1<List<Any?>, Any?>,
    private val children: ArrayList<Aggregator<Any?, Any?>>
) : Aggregator<List<Any?>, Any?> {
    override fun evaluate(queryResult: QueryContext, state: List<Any?>): EvalResult {
        // Each child is paired with the state at the same index and evaluated; zip stops at the
        // shorter list, and combiner must return a Number or a Boolean.
        val evaluated = children.zip(state).map { (agg, aggState) ->
            EvaluateExpression(agg, queryResult, aggState)
        }
        return ResultUtils.toResultType(combiner(evaluated))
    }

    override fun reducer(): Aggregator2<List<Any?>, Any?> = resultMonoid

    override fun monoid(): Combiner<List<Any?>> = monoid
}
