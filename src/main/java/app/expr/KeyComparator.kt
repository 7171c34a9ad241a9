/*
 * Orders elements, which must be Pairs, by their first component alone, so pairs with equal keys
 * compare as equal and null keys sort first.
 */
package app.expr

import java.util.Comparator

class KeyComparator<T> : Comparator<Any?> {
    override fun compare(t: Any?, t1: Any?): Int {
        t as Pair<kotlin.Comparable<Any?>, Any?>
        t1 as Pair<kotlin.Comparable<Any?>, Any?>
        return compareValues(t.first, t1.first)
    }
}
