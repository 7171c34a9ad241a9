package query.engine

import app.event.PropertyBag
import app.expr.CRDTState

internal class PairAggregator(
    private val resolver: WindowMonoid<Any?>,
    private val leftKey: Aggregator<Any?, Any?>,
    private val rightKey: Aggregator<Any?, Any?>,
    private val leftValue: Aggregator<Any?, Any?>,
    private val rightValue: Aggregator<Any?, Any?>
) : Aggregator2<Pair<Any?, Any?>, Any?> {

    // The stored state keeps the two sides under the keys "a" and "b"
    override fun readState(state: CRDTState?, context: QueryContext): Pair<Any?, Any?> {
        // State that is missing or is not a map falls back to the identities of both monoids.
        return (state?.let { ResultUtils.asMap(it) })?.let {
            Pair(
                leftValue.extractor.readState(it["a"], context),
                rightValue.extractor.readState(it["b"], context)
            )
        } ?:  Pair(
            leftValue.monoid.identity,
            rightValue.monoid.identity
        )
    }

    /**
     * Events are extracted through the key aggregators while state is read through the value
     * aggregators; the two sets are separate.
     */
    override fun extract(event: PropertyBag<Any?>, context: QueryContext): CRDTState? {
        val d1 = leftKey.extractor.extract(event, context)
        val d2 = rightKey.extractor.extract(event, context)

        return resolver.pairOf(d1, d2)
    }
}
