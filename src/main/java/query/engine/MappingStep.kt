package query.engine

class MappingStep(
    val monoid: LongMonoid,
    val aggregator: LongAggregator,
    val mapper: (Long) -> Any?,
) : Aggregator<Any?, Any?> {
    /**
     * current must be a Number; it narrows to Long before mapping, so 2.9 maps as 2.
     */
    override fun evaluate(context: QueryContext, current: Any?): EvalResult =
        ResultUtils.fromValue(mapper((current as Number).toLong()))

    override fun reducer(): Aggregator2<Long, Any?> = aggregator

    override fun monoid(): Combiner<Long> = monoid
}
