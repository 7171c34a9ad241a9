/*
 * Emits a WholeSelector's key as a JSON string, using an empty string when the key is null.
 */
package app.expr

import kotlinx.serialization.json.JsonPrimitive

internal object StringValueMapper : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        val strVal = (value as SelectorFactories.WholeSelector<*>).key as String?
        return JsonPrimitive(strVal ?: "")
    }

}
