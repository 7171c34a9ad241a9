package query.engine

internal class OrExpression(
    override val monoid: OrPairMonoid,
    override val extractor: OrPairAggregator,
    private val left: Aggregator<Any?, Any?>,
    private val right: Aggregator<Any?, Any?>
) : Aggregator<Pair<Any?, Any?>, Any?> {

    /**
     * Both sides are always evaluated before they are combined, so there is no short circuit.
     */
    override fun evaluate(context: QueryContext, state: Pair<Any?, Any?>): EvalResult {
        val l = left.evaluate(context, state.first)
        val rr = right.evaluate(context, state.second)

        return EvalResult.BooleanResult(l.asBoolean() || rr.asBoolean())
    }
}
