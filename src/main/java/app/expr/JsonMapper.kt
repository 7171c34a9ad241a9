package app.expr

import app.expr.SelectorFactories.UnitSelector
import app.expr.JsonTransforms.toJson
import kotlinx.serialization.json.JsonObject

/**
 * Converts the group of a [UnitSelector] to a JSON object keyed by the group keys.
 */
object JsonMapper : (UnitSelector<*>) -> JsonObject {

    /**
     * Keys that print the same collapse into one entry, and the later entry wins.
     */
    override fun invoke(selector: UnitSelector<*>): JsonObject {
        return JsonObject(selector.group.map { entry ->
            (entry.key as NumericValue).value.toString() to entry.value.toJson()
        }.toMap())
    }
}
