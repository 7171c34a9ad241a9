/*
 * Converts a map-value selector's value map into a JsonObject keyed by each numeric key's raw
 * value as text.
 */
package app.expr

import app.expr.JsonTransforms.toJson
import kotlinx.serialization.json.JsonObject

object ObjectToJson : Function1<SelectorFactories.MapValueSelector<*>, JsonObject> {
    override fun invoke(value: SelectorFactories.MapValueSelector<*>): JsonObject {
        return value.value.map { (mapKey, mapValue) ->
            val key = (mapKey as NumericValue).value.toString()
            val value =  mapValue.toJson()
            key to value
        }.toMap().let(::JsonObject)
    }
}
