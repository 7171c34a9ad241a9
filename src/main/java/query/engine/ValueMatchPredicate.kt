/*
 * Works like FieldMatchPredicate but reads the field through converter.getProperty. It then
 * matches the field's string form against the AhoCorasick pattern via
 * PropertyAccessor.matchesTrie.
 */
package query.engine

import matcher.AhoCorasick
import query.model.Event

class ValueMatchPredicate(
    val pattern: AhoCorasick,
    val converter: PropertyAccessor<Any?>,
    val path: List<String>,
) : Function1<Event<Any?>?, Boolean> {
    override fun invoke(context: Event<Any?>?): Boolean {
        // A missing property, or a value with no string form, gives false.
        val raw = converter.getProperty(context, path) ?: return false
        val actual = converter.asString(raw) ?: return false
        return PropertyAccessor.matchesTrie(pattern, actual)
    }
}
