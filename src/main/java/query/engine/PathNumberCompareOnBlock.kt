/*
 * Reads the value at propertyPath from an Event with valueAt and passes it to predicate as the
 * first argument, with bound second. A null event, a missing value or a failed double conversion
 * gives false. A non-Event input throws on the cast.
 */
package query.engine

import query.model.Event

class PathNumberCompareOnBlock(
    val contentAccessor: PropertyAccessor<Any?>,
    val bound: Number,
    val propertyPath: List<String>,
    val predicate: (Double, Double) -> Any?
) : (Any?) -> Boolean {
    override fun invoke(ev: Any?): Boolean {
        return (ev as Event<*>?)?.valueAt(propertyPath)?.let {
            contentAccessor.asDouble(it)?.let {
                predicate(it.toDouble(), bound.toDouble()) as Boolean
            } ?: false
        } ?: false
    }
}
