/*
 * Averages a numeric field over the items of a filtered collection read from an event, then passes
 * the mean through finalizer. A missing or empty collection yields finalizer(0.0).
 */
package query.engine

import query.model.Event

class AverageOfMatches(
    val path: List<String>,
    val converter: PropertyAccessor<Any?>,
    val filter: Function1<Event<Any?>, Boolean>,
    val finalizer: Function1<Double, Any>,
    val valuePath: List<String>,
) : Function1<Event<Any?>, Any?> {
    override fun invoke(context: Event<Any?>) : Any? {
        val collection = context.valueAt(path)?.let { converter.filteredItems(it, filter) }
        if (collection.isNullOrEmpty()) return finalizer(0.0)
        var total = 0.0
        collection.forEach { item ->
            val v = converter.asDouble(item.valueAt(valuePath)) ?: 0.0
            total += v
        }
        return finalizer(total / collection.size)
    }
}
