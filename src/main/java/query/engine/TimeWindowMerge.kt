/*
 * Monoid that merges two window states, each holding a latest value n and child states keyed by
 * Long in m. The merge keeps the larger n, drops keys below it, combines windows with the same key
 * using the child monoid, and removes windows that come out as the identity.
 */
package query.engine

class TimeWindowMerge(
    private val zero: WindowMonoid.TimeWindowMonoidState<Any?>,
    private val aggregator: Aggregator<Any?, Any?>
) : Combiner<WindowMonoid.TimeWindowMonoidState<Any?>> {
    override fun combine(
        a: WindowMonoid.TimeWindowMonoidState<Any?>,
        b: WindowMonoid.TimeWindowMonoidState<Any?>
    ): WindowMonoid.TimeWindowMonoidState<Any?> {
        val mergedLatest = when {
            a.n == null && b.n == null -> null
            a.n == null -> b.n
            b.n == null -> a.n
            else -> maxOf(a.n, b.n)
        }

        // With no n on either side, Long.MIN_VALUE keeps every key; n values of 5 and 9 give a
        // threshold of 9, so key 7 is dropped.
        val threshold = mergedLatest ?: Long.MIN_VALUE
        val aKeys = a.m.keys.filter { it >= threshold }.toSet()
        val bKeys = b.m.keys.filter { it >= threshold }.toSet()
        val unionKeys = aKeys + bKeys

        val mergedWindows = (unionKeys).mapNotNull { key ->
            val ma = a.m[key] ?: aggregator.monoid().identity()
            val mb = b.m[key] ?: aggregator.monoid().identity()
            val combined = aggregator.monoid().combine(ma, mb)
            if (combined != aggregator.monoid().identity()) key to combined else null
        }.toMap()
        // When both n are null the result stores Long.MIN_VALUE, not null.
        return WindowMonoid.TimeWindowMonoidState(threshold, mergedWindows)
    }

    override fun identity(): WindowMonoid.TimeWindowMonoidState<Any?> = zero
}
