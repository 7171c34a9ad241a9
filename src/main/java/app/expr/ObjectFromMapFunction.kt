/*
 * Turns an IndexedSelector's group into a JsonObject, using each numeric key's value as text for
 * the field name and JsonTransforms.toJson for each value.
 */
package app.expr

import kotlinx.serialization.json.JsonObject

internal object ObjectFromMapFunction : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        val mapping = (value as SelectorFactories.IndexedSelector<*>).group

        val pair = mapping.map {
            Pair((it.key as NumericValue).value.toString(),
                with(JsonTransforms) { (it.value as CRDTState).toJson() })
        }

        return pair.toMap()
            .let { JsonObject(it) }
    }

}
