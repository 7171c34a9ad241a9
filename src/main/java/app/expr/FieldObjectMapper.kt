/*
 * Converts a UnitSelector's group, cast to a string-keyed map of CRDTState, into a JSON object by
 * serializing each entry with toJson.
 */
package app.expr

import app.expr.JsonTransforms.toJson
import kotlinx.serialization.json.JsonObject

@Suppress("UNCHECKED_CAST")
object FieldObjectMapper : (SelectorFactories.UnitSelector<*>) -> JsonObject {
    override fun invoke(o: SelectorFactories.UnitSelector<*>): JsonObject {
        val c = o.group as Map<String, *>
        return JsonObject(c.mapValues { (_, v) ->
            val v1 = v as CRDTState
            v1.toJson()
        })
    }
}
