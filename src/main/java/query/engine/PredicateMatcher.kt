/*
 * Matches an event whose value at the field path is present and for which anyMatch finds the
 * predicate true; a null input fails.
 */
package query.engine

import query.model.Event

class PredicateMatcher(
    private val source: PropertyAccessor<Any?>,
    private val fields: List<String>,
    private val predicate: (Any) -> Boolean
) : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean {
        val event = value as Event<*>?
        val payload = event?.valueAt(fields)
        return event != null && payload != null && source.anyMatch(payload, predicate)
    }
}
