/*
 * Compares the string form of the event field at path with expected, ignoring case, so "ABC"
 * matches "abc".
 */
package query.engine

import query.model.Event

class IgnoreCaseEquals(
    val converter: PropertyAccessor<Any?>,
    val expected: String?,
    val path: List<String>,
) : Function1<Event<Any?>?, Boolean> {
    override fun invoke(context: Event<Any?>?): Boolean {
        // A null expected makes every event fail. A null event or a value that does not convert
        // also gives false.
        val expected = expected ?: return false
        val raw = context?.valueAt(path)
        val actual = converter.asString(raw)
        return actual?.equals(expected, ignoreCase = true) ?: false
    }
}
