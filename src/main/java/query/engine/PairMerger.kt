/*
 * Performs the same component-by-component pair combination as `PairCombiner`, using the monoids
 * of `leftOp` and `rightOp`. `identity` returns `zero`, and any argument that is not a `Pair`
 * fails the cast.
 */
package query.engine

class PairMerger(
    val zero: Pair<*, *>,
    val leftOp: Aggregator<Any?, Any?>,
    val rightOp: Aggregator<Any?, Any?>
) : Combiner<Any?> {
    override fun identity(): Any = zero

    @Suppress("UNCHECKED_CAST")
    override fun combine(p1: Any?, p2: Any?): Any {
        return ((p1 as Pair<Any?, Any?>) to (p2 as Pair<Any?, Any?>))
            .let { (first, second) ->
                leftOp.monoid().combine(first.first, second.first) to
                        rightOp.monoid().combine(first.second, second.second)
            }
    }
}
