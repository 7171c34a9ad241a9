package query.engine

class KeyedStep(
    val monoid: Aggregator<Any?, Any?>,
    val aggregator: GroupAggregate,
    val source: EntryMonoid,
    val mapper: (QueryContext) -> String?,
) : Aggregator<Any?, Any?> {
    override fun evaluate(context: QueryContext, current: Any?): EvalResult {
        // current must be a LabeledAggregator.Entry; any other type throws ClassCastException.
        val key = (current as LabeledAggregator.Entry<*>).uuid
        // Only a state recorded for the current key counts; otherwise start from the identity.
        val selected = if (key != null && key == mapper(context)) {
            current.state
        } else {
            monoid.monoid().identity()
        }
        return monoid.evaluate(context, selected)
    }

    /**
     * Reduction goes through the grouped aggregator, while entries combine through source.
     */
    override fun reducer(): Aggregator2<LabeledAggregator.Entry<Any?>, Any?> = aggregator

    override fun monoid(): Combiner<LabeledAggregator.Entry<Any?>> = source
}
