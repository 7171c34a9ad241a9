/*
 * Turns an aggregator into a KeyedStep. Its source is a PairReducer, and its aggregator is a
 * GroupAggregate built over the window accessor, the name keys, the value flag and the key
 * projection.
 */
package query.engine

class QueryProcessorBuilder(
    private val accessor: WindowMonoid<Any>,
    private val keyProjection: (QueryContext) -> String,
    private val nameKeys: List<String>,
    private val valueFlag: Int,
) : (Any?) -> Any {
    override fun invoke(aggregator: Any?): Any {
        // A null or non-Aggregator argument makes this cast throw.
        val resolvedAggregator = aggregator as Aggregator<Any?, Any?>
        // The seed's session id is null, so PairReducer never carries this identity's state
        // forward when combining, because it needs a non-null matching id.
        val projector = PairReducer(
            WindowMonoid.SessionViewQueryState(resolvedAggregator.monoid().identity(), null),
            resolvedAggregator
        )
        // The same aggregator and key projection are passed twice to GroupAggregate, once per
        // slot it expects.
        @Suppress("UNCHECKED_CAST")
        return KeyedStep(
            monoid = resolvedAggregator,
            aggregator = GroupAggregate(
                accessor as WindowMonoid<Any?>,
                nameKeys,
                { context -> context?.let(keyProjection) },
                resolvedAggregator,
                valueFlag,
                resolvedAggregator,
                keyProjection
            ),
            source = projector,
            mapper = keyProjection
        )
    }
}
