package query.engine

internal class NumberMapExpression(
    override val monoid: MaxAccumulator,
    override val extractor: MinValueAggregator,
    private val transform: Function1<Number, Any?>
) : Aggregator<Number, Any?> {
    /**
     * The transform result is wrapped by ResultUtils.toResult, so any value it returns becomes an
     * EvalResult.
     */
    override fun evaluate(context: QueryContext, state: Number): EvalResult {
        return ResultUtils.toResult(transform(state))
    }
}
