package query.engine

import query.util.mergeWith

/**
 * Merges map-of-maps windows: for every key of the fresh map, its inner map is
 * merged into the accumulator's inner map under the same key, if there is one.
 * Keys found only in the accumulator are not carried over.
 */
class MapMergeFold : Combiner<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun combine(acc: Any?, fresh: Any?): Any? {
        val a = acc as Map<String, Map<String, Any?>>
        val f = fresh as Map<String, Map<String, Any?>>
        return buildMap<String, Map<String, Any?>> {
            for ((key, value) in f) {
                // A key present in both maps gets the merged inner map; a key only in the fresh
                // map keeps its value; accumulator-only keys are dropped.
                put(key, a[key]?.mergeWith(value) ?: value)
            }
        }
    }

    /**
     * The zero is an empty map, so the first combine returns the fresh map unchanged.
     */
    override fun identity(): Any? = emptyMap<String, Any?>()
}
