/*
 * Aggregator over a string-keyed map whose result is mapper applied to the entry count, so three
 * entries give mapper(3). monoid() returns the field named reducer, and reducer() returns
 * finalizer.
 */
package query.engine

class MapSizeAggregator(
    private val reducer: Combiner<Map<String, Number>>,
    private val finalizer: Aggregator2<Map<String, Number>, Any?>,
    private val mapper: (Int) -> Any
) : Aggregator<Map<String, Number>, Any?> {
    override fun evaluate(context: QueryContext, state: Map<String, Number>): EvalResult =
        ResultUtils.toResultType(mapper(state.size))

    override fun reducer(): Aggregator2<Map<String, Number>, Any?> =
        finalizer

    override fun monoid(): Combiner<Map<String, Number>> =
        reducer
}
