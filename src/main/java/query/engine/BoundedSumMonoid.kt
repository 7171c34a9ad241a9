/*
 * Adds two numbers as Long and caps the total at limit; identity() returns the stored identity
 * unchanged.
 */
package query.engine

class BoundedSumMonoid(
    val limit: Long,
    val identity: Long?,
) : Combiner<Number?> {
    override fun identity(): Number? {
        return identity
    }

    override fun combine(left: Number?, right: Number?): Number? {
        val sum = left!!.toLong() + right!!.toLong()
        // Only the upper bound is applied: with limit 10, 7 + 6 gives 10, while -5 + 2 gives -3.
        return if (sum > limit) {
            limit
        } else {
            sum
        }
    }
}
