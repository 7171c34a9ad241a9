/*
 * Builds and reads per-session CRDT state grouped by time bucket. project keeps only events whose
 * key equals the session chosen by keySelector, runs the inner reducer on them, and files the
 * result under its bucket number and session id. aggregate looks up the label's session in every
 * bucket, reduces each found state with elementStep's reducer, and folds the results with
 * elementStep's combiner. The returned SessionViewQueryState carries the session id, so KeyedStep
 * can check it against its own key.
 */
package query.engine

import app.expr.NumericValue
import app.expr.Payload
import app.expr.CRDTState
import app.expr.SelectorFactories
import app.expr.StateNode
import query.model.Event
import kotlin.math.floor

class GroupAggregate(
    val source: WindowMonoid<Any?>,
    val keys: List<String>,
    val keySelector: (QueryContext?) -> String?,
    val inner: Aggregator<Any?, Any?>,
    val divisor: Int,
    val elementStep: Aggregator<Any?, Any?>,
    val label: (QueryContext) -> String?,
) : Aggregator2<WindowMonoid.SessionViewQueryState<Any?>, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun aggregate(state: CRDTState?, context: QueryContext): WindowMonoid.SessionViewQueryState<Any?> {
        if (context != null) {
            var entry: WindowMonoid.SessionViewQueryState<Any?>? = null
            if (state != null) {
                val payload = state.state.value()?.payload
                // Any other payload shape leaves entry null, so the identity is returned with a
                // null session id.
                val group = (payload as? Payload.NumberGroup)?.value as? SelectorFactories.IndexedSelector<*>
                if (group != null) {
                    val sessionId = label(context)
                    // Collect the states stored under this label in every time bucket and combine their results.
                    val matches = group.group.map { (_, bucket) ->
                        (bucket as CRDTState).getSet<String>()?.value?.get(sessionId.toString())
                    }.filterNotNull()
                    val results = matches.map { match ->
                        elementStep.reducer().aggregate(match.withOps(match.state.value()?.commands), context)
                    }
                    // The fold starts from the identity. With a summing combiner and buckets
                    // holding 3 and 4 for this session, the result is combine(combine(identity,
                    // 3), 4).
                    var combined = elementStep.monoid().identity()
                    for (result in results) {
                        combined = (elementStep.monoid() as Combiner<Any?>).combine(combined, result)
                    }
                    entry = WindowMonoid.SessionViewQueryState(combined, sessionId)
                }
            }
            if (entry != null) return entry
        }
        // This line runs when there is no state or no matching group. The null session id makes
        // KeyedStep fall back to its own identity.
        return WindowMonoid.SessionViewQueryState(elementStep.monoid().identity(), null)
    }

    override fun project(event: Event<Any?>, context: QueryContext): CRDTState? {
        val qid = source.keyOf(event.valueAt(keys))

        val sessionId = keySelector(context)

        // A null selected session matches only when the event key is also null.
        val cq = qid != sessionId
        if (cq) return null

        val state = inner.reducer().project(event, context) ?: return null

        // Events are grouped into time buckets of `divisor` units.
        val sessionStart = floor(source.asDouble(event.valueAt(source.timeKeys)).toDouble() / divisor)
        // The inner state's commands move to the top-level node, while the stored copy drops its
        // ops.
        val computed = state.state.value()?.commands

        val value = listOf(
            (NumericValue.DoubleValue(sessionStart) as NumericValue) to CRDTState(listOf(sessionId.toString() to state.withOps(null)).toMap())
            )
            .toMap()
        return CRDTState(
            StateNode(
                computed,
                Payload.NumberGroup(
                    SelectorFactories.IndexedSelector(1, null, value)))
        )
    }

}
