/*
 * Builds a JSON object from an IndexedSelector's group, cast to a string-keyed map, rendering each
 * CRDTState value with toJson.
 */
package app.expr

import app.expr.JsonTransforms.toJson
import kotlinx.serialization.json.JsonObject

@Suppress("UNCHECKED_CAST")
object GroupObjectMapper : (SelectorFactories.IndexedSelector<*>) -> JsonObject {
    override fun invoke(o: SelectorFactories.IndexedSelector<*>): JsonObject {
        val c = o.group as Map<String, *>
        return JsonObject(c.mapValues { (_, v) ->
            (v as CRDTState).toJson()
        })
    }
}
