package query.engine

class QueryProcessorBuilder(
    private val accessor: WindowMonoid<Any>,
    private val keyProjection: (QueryContext) -> String,
    private val nameKeys: List<String>,
    private val valueFlag: Int,
) : (Any?) -> Any {
    /**
     * The argument must be an Aggregator<Any?, Any?>, or the cast throws. The session reducer starts from the
     * monoid's initial value with no session id, so the first event always opens a new session.
     */
    override fun invoke(aggregator: Any?): Any {
        val resolvedAggregator = aggregator as Aggregator<Any?, Any?>
        val projector = PairReducer(
            WindowMonoid.SessionViewQueryState(resolvedAggregator.monoid().identity(), null),
            resolvedAggregator
        )
        // The same aggregator and key projection are passed twice to PairAccumulator, once per
        // slot it expects.
        return QueryProcessor(
            exposer = resolvedAggregator,
            evaluator = PairAccumulator(
                accessor,
                nameKeys,
                keyProjection,
                resolvedAggregator,
                valueFlag,
                resolvedAggregator,
                keyProjection
            ),
            projector = projector,
            keyExtractor = keyProjection
        )
    }
}
