/*
 * Builds a JSON object from a MapValueSelector's map, keeping keys and converting each nested
 * state with toJson.
 */
package app.expr

import app.expr.SelectorFactories.MapValueSelector
import app.expr.JsonTransforms.toJson
import kotlinx.serialization.json.JsonObject

internal object MapToJsonObject: (MapValueSelector<*>) -> JsonObject {
    override fun invoke(p1: MapValueSelector<*>): JsonObject = JsonObject((p1.value as Map<String, CRDTState>).mapValues {
        it.value.toJson()
    })
}
