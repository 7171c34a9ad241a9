/*
 * Does the same for an IndexedSelector: its string limit becomes a JSON primitive, and null
 * becomes empty.
 */
package app.expr

import app.expr.SelectorFactories.IndexedSelector
import kotlinx.serialization.json.JsonPrimitive

internal object ExtractStringValueAlt: (IndexedSelector<*>) -> Any {
    override fun invoke(p1: IndexedSelector<*>): Any = JsonPrimitive((p1.limit as String?) ?: "")
}
