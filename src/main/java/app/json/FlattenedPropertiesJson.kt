/*
 * Converts between JSON object text and Map<String, Any> using a single Moshi adapter created with
 * the object.
 */
package app.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal object FlattenedPropertiesJson {
    fun parseFlattenedMap(flattenedMap: String): Map<String, Any> {
        // A JSON null input gives null from Moshi, which becomes IllegalArgumentException carrying
        // the input.
        return MAP_ADAPTER.fromJson(flattenedMap) ?: throw IllegalArgumentException(
            "Unable to deserialize properties: $flattenedMap",
        )
    }

    fun serializeFlattenedMap(map: Map<String, Any>): String = MAP_ADAPTER.toJson(map)

    private val MAP_ADAPTER: JsonAdapter<Map<String, Any>> = Moshi.Builder()
        .build()
        .adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java,
            ),
        )
}
