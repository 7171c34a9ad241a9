/*
 * Monoid over pairs that combines first components with first's monoid and second components with
 * second's monoid. identity returns the stored value as given.
 */
package query.engine

class PairCombiner2(
    private val identity: Any?,
    private val first: Aggregator<Any?, Any?>,
    private val second: Aggregator<Any?, Any?>
) : Combiner<Any?> {
    override fun identity(): Any? = identity

    override fun combine(a: Any?, b: Any?): Pair<Any?, Any?> {
        // Both arguments must be Pairs or the casts throw.
        val f = first.monoid().combine((a as Pair<Any?, Any?>).first, (b as Pair<Any?, Any?>).first)
        val s = second.monoid().combine(a.second, b.second)
        return Pair(f, s)
    }
}
