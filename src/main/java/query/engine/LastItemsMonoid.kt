/*
 * A Combiner over lists that keeps a bounded tail and has the empty list as its identity.
 */
package query.engine

/**
 * Keeps the last [maxSize] items of the two lists joined in order (the "ltn" command), e.g. with
 * maxSize 2, [x] and [y, z] give [y, z].
 */
class LastItemsMonoid(private val maxSize: Number) : Combiner<List<Any?>> {
    override fun identity(): List<Any?> = emptyList()

    /**
     * maxSize is truncated by toInt, and a negative size makes takeLast throw
     * IllegalArgumentException.
     */
    override fun combine(left: List<Any?>, right: List<Any?>): List<Any?> = (left + right).takeLast(maxSize.toInt())
}
