/*
 * Compares the results' values in natural order, with null values after all others.
 */
package app.expr

/**
 * Orders results by value with the empty and error results last, so that the lesser of a value and
 * a missing value is the value.
 */
internal class MinOrderComparator : Comparator<Result<NumericValue>> {
    override fun compare(first: Result<NumericValue>, second: Result<NumericValue>): Int =
        nullsLast<NumericValue>().compare(first.value(), second.value())
}
