package app.expr

import app.expr.SelectorFactories.UniqueLimit
import kotlinx.serialization.json.JsonObject

/**
 * Converts the group of a [UniqueLimit] to a JSON object keyed by the group keys.
 */
object JsonMapper : (UniqueLimit<NumericValue>) -> JsonObject {

    /**
     * Keys that print the same collapse into one entry, and the later entry wins.
     */
    override fun invoke(selector: UniqueLimit<NumericValue>): JsonObject {
        return JsonObject(selector.group.map { entry ->
            entry.key.value.toString() to toJson(entry.value)
        }.toMap())
    }
}
