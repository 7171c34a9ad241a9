/*
 * Checks an event's value at the field path against values through the shortHash of its string
 * form, so values must hold hashes; non-events and missing or unreadable values fail.
 */
package query.engine

import query.model.Event

class SetMembershipMatcher(
    private val source: PropertyAccessor<Any?>,
    private val fields: List<String>,
    private val values: Set<String>
) : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean {
        val event = value as? Event<*> ?: return false
        val payload = event.valueAt(fields) ?: return false
        val actual = source.asString(payload) ?: return false
        return values.contains(PropertyAccessor.shortHash(actual))
    }
}
