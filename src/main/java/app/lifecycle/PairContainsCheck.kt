/*
 * Tests whether the pair's first element, read as an Int, is in its second, read as a list; for
 * example (3, [1, 3]) gives true and (2, [1, 3]) gives false.
 */
package app.lifecycle

object PairContainsCheck : Function1<Pair<*, *>, Boolean> {
    override fun invoke(p1: Pair<*, *>): Boolean =
        (p1.second as List<*>).contains(p1.first as Int)
}
