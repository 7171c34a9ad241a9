package query.engine

class PairReducer(
    private val initial: WindowMonoid.SessionViewQueryState<Any?>,
    private val aggregator: Aggregator<Any?, Any?>
) :
    Combiner<Any> {
    /**
     * Both arguments must be SessionState, or the casts throw; the result always takes b's session
     * id.
     */
    override fun combine(a: Any, b: Any): Any {
        val aState = a as WindowMonoid.SessionViewQueryState<*>
        val bState = b as WindowMonoid.SessionViewQueryState<*>
        val uuid = bState.uuid
        // The earlier state is only carried over while both sides share the same session id.
        val state =
            aggregator.monoid().combine(if (aState.uuid != null && aState.uuid == uuid) aState.state else aggregator.monoid().identity(), bState.state)
        return WindowMonoid.SessionViewQueryState(state, uuid)
    }

    override fun identity(): Any {
        return initial
    }

}
