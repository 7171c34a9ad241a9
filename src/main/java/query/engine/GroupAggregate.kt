package query.engine

import query.event.EvaluationContext
import app.expr.NumericValue
import app.expr.Payload
import app.expr.CRDTState
import query.engine.SessionState
import query.state.StateValue
import kotlin.math.floor

/**
 * project stores one event's inner state under a time bucket and label; aggregate combines that
 * label's states across all buckets.
 */
class GroupAggregate(
    val source: LabeledAggregator,
    val keys: List<String>,
    val keySelector: (QueryContext?) -> String?,
    val inner: Aggregator<Any?, Any?>,
    val divisor: Int,
    val elementStep: Aggregator<Any?, Any?>,
    val label: (QueryContext) -> String?,
) : Aggregator2<LabeledAggregator.Entry<Any?>, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun aggregate(state: CRDTState?, context: QueryContext?): LabeledAggregator.Entry<Any?> {
        // Without a context or a stored number group, the result is the identity entry with a null
        // label.
        if (context != null) {
            var entry: LabeledAggregator.Entry<Any?>? = null
            if (state != null) {
                val payload = state.state.value()?.state
                val group = (payload as? Payload.Stored)?.value as? StateValue.NumberMap<*>
                if (group != null) {
                    // Lookups use toString(), as project does, so a null label still finds its
                    // text key.
                    val sessionId = label(context)
                    // Collect the states stored under this label in every time bucket and combine their results.
                    val matches = group.buckets.map { (_, bucket) ->
                        (bucket as CRDTState).stringMap()?.groups?.get(sessionId.toString()) as CRDTState?
                    }.filterNotNull()
                    // Each bucket's state is reduced with its own commands reattached.
                    val results = matches.map { match ->
                        elementStep.reducer().aggregate(match.withOps(match.state.value()?.commands), context)
                    }
                    // Starting from identity gives a valid entry even when no bucket holds this
                    // label.
                    var combined = elementStep.monoid().identity()
                    for (result in results) {
                        combined = (elementStep.monoid() as Combiner<Any?>).combine(combined, result)
                    }
                    entry = LabeledAggregator.Entry(combined, sessionId)
                }
            }
            if (entry != null) return entry
        }
        return LabeledAggregator.Entry(elementStep.monoid().identity(), null)
    }

    override fun project(event: EvaluationContext<Any?>, context: QueryContext?): CRDTState? {
        // Events whose key differs from the selected key are not projected.
        val qid = source.keyOf(event.resolve(keys))

        val sessionId = keySelector(context)

        val cq = qid != sessionId
        if (cq) return null

        // Events the inner reducer rejects produce no state.
        val state = inner.reducer().project(event, context) ?: return null

        // Events are grouped into time buckets of `divisor` units.
        val sessionStart = floor(source.timeOf(event.resolve(source.timeKeys)).toDouble() / divisor)
        // Commands move to the outer SessionState; the nested copy is stored without them.
        val computed = state.state.value()?.commands

        // One bucket with one label-keyed state; with divisor 60, time 125 gives bucket 2.0.
        val value = listOf(
            NumericValue.DoubleValue(sessionStart) to CRDTState(listOf(sessionId.toString() to state.withOps(null)).toMap())
            )
            .toMap()
        return CRDTState(
            SessionState(
                computed,
                Payload.NumberGroup(
                    StateValue.NumberMap(1, null, value)))
        )
    }

}
