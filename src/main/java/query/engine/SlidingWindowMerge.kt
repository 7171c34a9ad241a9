/*
 * A Combiner for sliding-window states that unions the bucket maps of both sides. It merges shared
 * buckets with the inner monoid and drops buckets that fall too far below the newest marker.
 */
package query.engine

/**
 * Merges the bucket maps of two sliding-window states: a bucket on both sides is combined with
 * [aggregator]'s monoid, and only the [count] newest buckets up to the latest one are kept.
 */
class SlidingWindowMerge(
    private val count: Int,
    private val aggregator: Aggregator<Any?, Any?>,
) : Combiner<WindowMonoid.TimeWindowMonoidState<Any?>> {
    override fun identity(): WindowMonoid.TimeWindowMonoidState<Any?> = WindowMonoid.TimeWindowMonoidState(null, emptyMap())

    override fun combine(
        left: WindowMonoid.TimeWindowMonoidState<Any?>,
        right: WindowMonoid.TimeWindowMonoidState<Any?>,
    ): WindowMonoid.TimeWindowMonoidState<Any?> {
        // If both markers are null the identity is returned, even when the maps hold buckets.
        val latest = listOfNotNull(left.n, right.n).maxOrNull() ?: return identity()
        // With latest 10 and count 3, keys 8, 9 and 10 stay and 7 is dropped. A bucket present on
        // both sides appears twice here, and associateWith keeps one entry for it.
        val keys = (left.m.keys + right.m.keys).filter { it > latest - count }
        val windows = keys.associateWith { key ->
            val monoid = aggregator.monoid()
            monoid.combine(left.m[key] ?: monoid.identity(), right.m[key] ?: monoid.identity())
        }
        return WindowMonoid.TimeWindowMonoidState(latest, windows)
    }
}
