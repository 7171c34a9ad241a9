/*
 * Reduces one numeric field across the items of an event's nested collection. Items found at path
 * are filtered by predicate, each item's number at valuePath is folded by reducer, and finisher
 * shapes the total.
 */
package query.engine

import query.model.Event

internal class FoldExpression(
    val path: List<String>,
    private val accessor: PropertyAccessor<Any?>,
    private val predicate: Function1<Event<Any?>, Boolean>,
    val defaultValue: Double,
    private val finisher: Function1<Double, Any?>,
    private val reducer: Function2<Double, Double, Double>,
    private val valuePath: List<String>
) : Function1<Event<Any?>, Any?> {

    // Folds the numbers at valuePath of the matching items, starting from defaultValue
    override fun invoke(p1: Event<Any?>): Any? {
        val d = defaultValue

        // A missing value at path leaves list null, so no fold runs and finisher receives
        // defaultValue alone.
        val list: Iterable<Event<Any?>>? = p1.valueAt(path)?.let {
            accessor.filteredItems(it, predicate)
        }

        var accumulator = d

        return list?.run {
            for (item in this) {
                // An item with no value at valuePath, or one asDouble can't read, counts as
                // defaultValue; with a summing reducer and default 0, items 2, missing and 5 give
                // 0+2+0+5 = 7.
                accumulator = reducer(
                    accumulator,
                    item
                        .valueAt(valuePath)
                        ?.let { accessor.asDouble(it) } ?: defaultValue
                )
            }

            finisher(accumulator)
        } ?: finisher(d)
    }
}
