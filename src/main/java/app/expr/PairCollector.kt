/*
 * Appends each key-value pair it receives to the caller-owned pairs list, in call order.
 */
package app.expr

internal class PairCollector(val pairs: ArrayList<Pair<Comparable<Any?>, Any?>>)
    : Function2<Comparable<Any?>, Any?, Unit> {
    override fun invoke(k: Comparable<Any?>, v: Any?) {
        pairs.add(k to v)
    }
}
