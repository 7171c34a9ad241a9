/*
 * Evaluates the per-session state built by GroupAggregate. The reducer is that GroupAggregate,
 * combining uses source, and evaluation is delegated to the wrapped monoid aggregator.
 */
package query.engine

class KeyedStep(
    val monoid: Aggregator<Any?, Any?>,
    val aggregator: GroupAggregate,
    val source: PairReducer,
    val mapper: (QueryContext) -> String?,
) : Aggregator<Any?, Any?> {
    override fun evaluate(context: QueryContext, current: Any?): EvalResult {
        // current must be a SessionViewQueryState, or the cast throws.
        val key = (current as WindowMonoid.SessionViewQueryState<*>).uuid
        // Only a state recorded for the current key counts; otherwise start from the identity.
        val selected = if (key != null && key == mapper(context)) {
            current.state
        } else {
            // This identity comes from the wrapped aggregator, not from source, which is what
            // monoid() returns.
            monoid.monoid().identity()
        }
        return monoid.evaluate(context, selected)
    }

    @Suppress("UNCHECKED_CAST")
    override fun reducer(): Aggregator2<Any?, Any?> = aggregator as Aggregator2<Any?, Any?>

    @Suppress("UNCHECKED_CAST")
    override fun monoid(): Combiner<Any?> = source as Combiner<Any?>
}
