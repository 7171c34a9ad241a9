/*
 * Counts matching events per session key for events whose value at store.nameKeys equals
 * sessionId. project emits a grouped state holding the tuple (1) under the event's key when the
 * event passes every check. aggregate turns the stored groups into a map from key to the number in
 * each tuple. count becomes the selector's n, and limit stays null.
 */
package query.engine

import app.expr.NumericValue
import app.expr.PathStep
import app.expr.Payload
import app.expr.CRDTState
import app.expr.Result
import app.expr.SelectorFactories
import app.expr.StateNode
import query.model.Event

class SessionStateQuery(
    private val store: WindowMonoid<Any?>,
    private val sessionId: String,
    private val predicate: Function1<Event<Any?>, Boolean>,
    private val count: Number
) : Aggregator2<Any?, Any?> {
    override fun aggregate(queryResult: CRDTState?, context: QueryContext): Any? {
        // No state or no register gives an empty map.
        return queryResult?.getRegister<String>()?.group
            ?.mapValues { (_, v) ->
                val state = v.state.value()
                val payload = state?.payload
                // The first tuple element is the count; a payload that is not a tuple, or that has
                // no number, yields 0 instead of throwing.
                val number = ((payload as? Payload.Tuple)?.value?.get(0)?.value()?.value)
                number ?: 0
            } ?: emptyMap<Any?, Any?>()
    }

    override fun project(event: Event<Any?>, context: QueryContext): CRDTState? {
        // The key comes from the raw session_id field through store.keyOf.
        val value = event.rawValueAt(listOf("session_id"))
        val key = store.keyOf(value)
        // A null key, a different session name or a failed predicate makes project return null, so
        // the event adds nothing.
        val v = if (key != null && event.rawValueAt(store.nameKeys) == sessionId && predicate.invoke(event)) {
            val k = key
            // Each matching event contributes a single-entry group holding LongValue 1 under its
            // key, tagged with an AddOperation command.
            val v = StateNode(
                commands = listOf<PathStep>(
                    PathStep.AddOperation()
                ),
                payload = Payload.StringGroup(
                    SelectorFactories.IndexedSelector(
                        n = count.toInt(),
                        limit = null,
                        group = mapOf(
                            k to CRDTState(
                                Payload.Tuple(listOf(NumericValue.LongValue(value = 1L)).map { Result.Value(it) })
                            )
                        )
                    )
                )
            )
            CRDTState(v)
        } else {
            null
        }
        return v
    }
}
