/*
 * Checks whether an event's value at the field path contains an element whose string form equals
 * key, using the accessor's anyMatch; a null event, payload or key fails.
 */
package query.engine

import query.model.Event

class EventValueMatcher(
    private val source: PropertyAccessor<Any?>,
    private val key: String?,
    private val fields: List<String>
) : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean {
        val event = value as Event<*>?
        val payload = event?.valueAt(fields)
        return event != null && payload != null && key != null &&
            source.anyMatch(payload, StringEqualsMatcher(source, key))
    }
}
