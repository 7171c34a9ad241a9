/*
 * Sum combiner that starts from the given zero; both operands must be Numbers.
 */
package query.engine

class DoubleSumFold(private val zero: Double) : Combiner<Any?> {
    override fun identity(): Any? = zero
    override fun combine(acc: Any?, fresh: Any?): Any? =
        (acc as Number).toDouble() + (fresh as Number).toDouble()
}
