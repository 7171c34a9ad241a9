/*
 * Tests whether the event field at path, converted to a string, matches the AhoCorasick pattern
 * through PropertyAccessor.matchesTrie.
 */
package query.engine

import matcher.AhoCorasick
import query.model.Event

class FieldMatchPredicate(
    val pattern: AhoCorasick,
    val converter: PropertyAccessor<Any?>,
    val path: List<String>,
) : Function1<Event<Any?>?, Boolean> {
    override fun invoke(context: Event<Any?>?): Boolean {
        // A null event, a missing value or a value with no string form gives false before any
        // matching.
        val raw = context?.valueAt(path) ?: return false
        val value = converter.asString(raw) ?: return false
        return PropertyAccessor.matchesTrie(pattern, value)
    }
}
