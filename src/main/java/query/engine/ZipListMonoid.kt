/*
 * Combines two lists position by position, using the monoid of the aggregator that rightValues
 * holds at the same index.
 */
package query.engine

import kotlin.math.min

class ZipListMonoid(
    val identity: ArrayList<Any?>,
    rightValues: ArrayList<*>
) : Combiner<List<Any?>> {
    override fun identity(): List<Any?> = identity


    // One aggregator for each position of the combined lists
    private val aggregators: List<*> = rightValues

    override fun combine(left: List<Any?>, right: List<Any?>): List<Any?> {
        val list1 = right as List<*>
        val list2 = left as List<*>

        // Zipping with aggregators cuts left down to the aggregator count, and the loop also stops
        // when right runs out; 3 aggregators, a left of 4 and a right of 2 give 2 results.
        val zipped = aggregators.zip(list2)

        val iter1 = zipped.iterator()
        val iter2 = list1.iterator()
        val anyList = ArrayList<Any?>(min(zipped.size, list1.size))
        while (iter1.hasNext()) {
            if (!iter2.hasNext()) {
                break
            }
            // Elements of rightValues must be Aggregators for the monoid call below to succeed.
            val (aggregator, a) = iter1.next() as Pair<Aggregator<Any?, Any?>, Any?>
            val b = iter2.next()

            val monoid = aggregator.monoid()

            anyList.add(monoid.combine(a, b))
        }

        return anyList
    }
}
