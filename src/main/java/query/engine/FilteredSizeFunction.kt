/*
 * The input must be an `Event`. The value found at `values` is read as a JSON array through
 * `extractor.jsonAccessor`.
 */
package query.engine

import query.model.Event

// Counts the items at [values] that match [predicate] and passes the count to [fallback]
class FilteredSizeFunction(
    val extractor: PropertyAccessor<Any?>,
    val values: List<String>,
    val predicate: (Any) -> Boolean,
    val fallback: (Int) -> Any,
) : Function1<Any?, Any?> {
    /**
     * If the path is absent or `arrayLength` yields null, the result is `fallback(0)`.
     */
    override fun invoke(p1: Any?): Any {
        return (p1 as Event<*>).valueAt(values)?.let { items ->
            extractor.jsonAccessor.arrayLength(items)?.let { count ->
                List(count) { index ->
                    extractor.jsonAccessor.arrayElement(index, items)
                }.mapNotNull {
                    // Null elements, and elements the predicate rejects, are not counted. For
                    // example, [1, null, 3] with a predicate accepting only 3 gives `fallback(1)`.
                    it?.let {
                        if (predicate(it)) {
                            it
                        } else null
                    }
                }.size.let { _filteredSet ->
                    fallback(_filteredSet)
                }
            }
        } ?: fallback(0)
    }
}
