/*
 * Wraps a StateNode result, which may be a value, an error or empty, and gives typed views of its
 * payload. The secondary constructors chain down to the primary one. A map of nested states
 * becomes a StringGroup payload, a bare payload gets null commands, and path steps pair with a
 * tuple payload. Equality and hashing use only the wrapped result.
 */
package app.expr

import app.expr.SelectorFactories.IndexedSelector
import app.expr.SelectorFactories.MapValueSelector
import kotlinx.serialization.Serializable

@Serializable(with = CRDTStateSerializer::class)
public class CRDTState(public val state: Result<StateNode>) {
    public constructor(node: StateNode): this(Result.Value(node))
    public constructor(ops: List<PathStep>, payload: Payload.Tuple): this(StateNode(ops, payload))
    public constructor(payload: Payload): this(StateNode(commands = null, payload = payload))
    public constructor(map: Map<String, CRDTState>): this(Payload.StringGroup(SelectorFactories.MapValueSelector(map)))

    /**
     * Null unless the payload is a ValueGroup holding an IndexedSelector; K is not checked at
     * runtime.
     */
    public fun <K: Comparable<K>> getRegister(): IndexedSelector<K>? =
        (state.value()?.payload as? Payload.ValueGroup<*>)?.value as? IndexedSelector<K>

    /**
     * StringGroup payloads are tried before NumberGroup ones.
     */
    public fun <K: Any> getSet(): MapValueSelector<K>? =
        (state.value()?.payload as? Payload.StringGroup)?.value as? MapValueSelector<K> ?:
        (state.value()?.payload as? Payload.NumberGroup)?.value as? MapValueSelector<K>

    public companion object {
        public val EMPTY: CRDTState = CRDTState(Result.Empty.EMPTY)

        // One add step over a tuple holding the single long value 1.
        public fun create(addOperation: PathStep.AddOperation): CRDTState = CRDTState(
            ops = listOf(addOperation),
            payload = Payload.Tuple(listOf(Result.Value(NumericValue.LongValue(1L)))),
        )
    }

    /**
     * Swaps in the given commands, null included, and keeps the payload.
     */
    public fun withOps(ops: List<PathStep>?): CRDTState = CRDTState(state = state.map {
        StateNode(payload = it.payload, commands = ops)
    })

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CRDTState) return false

        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        return state.hashCode()
    }

    override fun toString(): String {
        return "CRDTState(state=$state)"
    }
}
