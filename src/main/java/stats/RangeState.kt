/*
 * Merges per-key counts: the empty map is the identity, and combine adds the counts key by key.
 */
package stats

import query.engine.Combiner

/**
 * Monoid over per-key counts (a session id to its number of matching events): the merge keeps
 * every key of both sides and adds the counts of a key found on both, e.g. {a=1, b=2} and {b=3}
 * give {a=1, b=5}.
 */
class RangeState : Combiner<Map<String, Number>> {
    override fun identity(): Map<String, Number> = emptyMap()

    /**
     * Each value is read as Long and a missing side counts as 0, so the merged values are always
     * Long whatever type came in.
     */
    override fun combine(a: Map<String, Number>, b: Map<String, Number>): Map<String, Number> =
        (a.keys + b.keys).associateWith { key ->
            (a[key]?.toLong() ?: 0L) + (b[key]?.toLong() ?: 0L)
        }
}
