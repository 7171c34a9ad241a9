/*
 * Parses a JSON element and stores it under its key, overwriting earlier entries.
 */
package app.expr

import kotlinx.serialization.json.JsonElement

class MapPutter(val map: HashMap<String, CRDTState>) :
    (String, JsonElement) -> Unit {
    override fun invoke(s: String, e: JsonElement) {
        val element = JsonPathParser.parseRoot(e)
        map[s] = element
    }
}
