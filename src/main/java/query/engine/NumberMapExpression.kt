/*
 * Uses MaxAccumulator as its combiner and MinValueAggregator as its projector. At evaluation time,
 * it runs transform on the combined number and wraps the output with ResultUtils.toResultType.
 */
package query.engine

internal class NumberMapExpression(
    private val monoid: MaxAccumulator,
    private val extractor: MinValueAggregator,
    private val transform: Function1<Number, Any?>
) : Aggregator<Number, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun monoid(): Combiner<Number> = monoid as Combiner<Number>

    @Suppress("UNCHECKED_CAST")
    override fun reducer(): Aggregator2<Number, Any?> = extractor as Aggregator2<Number, Any?>

    override fun evaluate(context: QueryContext, state: Number): EvalResult {
        return ResultUtils.toResultType(transform(state))
    }
}
