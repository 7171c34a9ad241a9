/*
 * Labels every whole selector with the same fixed string "w", whatever it holds.
 */
package app.expr

import kotlinx.serialization.json.JsonPrimitive

internal object MulLabeler : Function1<SelectorFactories.WholeSelector<*>, JsonPrimitive> {
    override fun invoke(factories: SelectorFactories.WholeSelector<*>): JsonPrimitive {
        return JsonPrimitive("w")
    }
}
