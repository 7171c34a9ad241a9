/*
 * Orders pairs by their first element with the wrapped comparator and ignores the second.
 */
package app.alias

internal class KeyComparator<T>(private val comparator: Comparator<T?>) : Comparator<Pair<T?, *>> {

    override fun compare(o1: Pair<T?, *>, o2: Pair<T?, *>): Int {
        return comparator.compare(o1.first, o2.first)
    }
}
