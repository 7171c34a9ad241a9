/*
 * Turns an indexed selector into a JSON primitive of its limit's number; a null limit gives JSON
 * null, and a limit that is not a NumericValue makes the cast throw.
 */
package app.expr

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

internal object ExtendedValueMapper: Function1<SelectorFactories.IndexedSelector<*>, JsonElement> {
    override fun invoke(p1: SelectorFactories.IndexedSelector<*>): JsonElement {
        return JsonPrimitive((p1.limit as NumericValue?)?.value)
    }
}
