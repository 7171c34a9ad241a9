/*
 * Combines two pairs component by component: the first elements through `left`'s monoid and the
 * second elements through `right`'s. For example, (1,2) and (3,4) with additive monoids give
 * (4,6). Both arguments must be `Pair`.
 */
package query.engine

class PairCombiner(
    val zero: Pair<*, *>,
    val left: Aggregator<Any?, Any?>,
    val right: Aggregator<Any?, Any?>
) : Combiner<Any?> {
    override fun identity(): Any = zero

    override fun combine(p1: Any?, p2: Any?): Any {
        return (p1 as Pair<*, *>).let { leftVal ->
            (p2 as Pair<*, *>).let { rightVal ->
                leftVal.first.let {
                    left.monoid().combine(
                        it,
                        rightVal.first
                    )
                } to leftVal.second.let {
                    right.monoid().combine(it, rightVal.second)
                }
            }
        }
    }
}
