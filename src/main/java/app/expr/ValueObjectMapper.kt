package app.expr

import app.expr.JsonTransforms.toJson
import kotlinx.serialization.json.JsonObject

@Suppress("UNCHECKED_CAST")
object ValueObjectMapper :
    (SelectorFactories.WholeSelector<*>) -> JsonObject {
    /**
     * Every entry value is cast unchecked to CRDTState; a value of another type
     * fails on access.
     */
    override operator fun invoke(
        o: SelectorFactories.WholeSelector<*>
    ): JsonObject {
        val whole = o.group as Map<String, *>
        return JsonObject(whole.mapValues { (_, u) ->
            (u as CRDTState).toJson()
        })
    }
}
