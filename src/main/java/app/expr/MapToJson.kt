package app.expr

import kotlinx.serialization.json.JsonObject

object MapToJson : Function1<SelectorFactories.WholeSelector, JsonObject> {
    override fun invoke(value: SelectorFactories.WholeSelector): JsonObject {
        return value.map.map { (mapKey, mapValue) ->
            val key = (mapKey as NumericValue).value.toString()
            val value =  mapValue.toJson()
            key to value
        }.toMap().let(::JsonObject)
    }
}
