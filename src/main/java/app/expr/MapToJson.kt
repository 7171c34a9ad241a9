/*
 * Converts a whole selector's group map into a JsonObject keyed by each numeric key's raw value as
 * text.
 */
package app.expr

import app.expr.JsonTransforms.toJson
import kotlinx.serialization.json.JsonObject

object MapToJson : Function1<SelectorFactories.WholeSelector<*>, JsonObject> {
    override fun invoke(value: SelectorFactories.WholeSelector<*>): JsonObject {
        return value.group.map { (mapKey, mapValue) ->
            val key = (mapKey as NumericValue).value.toString()
            val value =  mapValue.toJson()
            key to value
        }.toMap().let(::JsonObject)
    }
}
