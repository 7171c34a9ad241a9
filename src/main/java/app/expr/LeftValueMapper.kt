/*
 * Turns a whole selector into a JSON primitive of its key's number; a null key gives JSON null,
 * and a non-NumericValue key makes the cast throw.
 */
package app.expr

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

object LeftValueMapper: Function1<SelectorFactories.WholeSelector<*>, JsonElement> {
    override fun invoke(p1: SelectorFactories.WholeSelector<*>): JsonElement {
        return JsonPrimitive((p1.key as NumericValue?)?.value)
    }
}
