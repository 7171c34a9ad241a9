/*
 * Serializes a Kotlin Pair as a two-element JSON array, first element then second, with one
 * adapter for each position.
 */
package app.json3

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal class PairAdapter<L, R>(
    private val leftAdapter: JsonAdapter<L>,
    private val rightAdapter: JsonAdapter<R>
) : JsonAdapter<Pair<L, R>>() {
    override fun fromJson(reader: JsonReader): Pair<L, R> {
        reader.beginArray()
        // A JSON null in either position is rejected with IllegalArgumentException, so [1, null]
        // fails to parse.
        val left = requireNotNull(leftAdapter.fromJson(reader)) { "first is null" }
        val right = requireNotNull(rightAdapter.fromJson(reader)) { "second is null" }
        // An array with a third element, such as [1, 2, 3], is rejected here before endArray is
        // reached.
        require(!reader.hasNext()) { "Json Pair contains more than 2 elements" }
        reader.endArray()
        return left to right
    }

    override fun toJson(
        writer: JsonWriter,
        value: Pair<L, R>?
    ) {
        when (value) {
            null -> writer.nullValue()
            else -> {
                writer.beginArray()
                leftAdapter.toJson(writer, value.first)
                rightAdapter.toJson(writer, value.second)
                writer.endArray()
            }
        }
    }
}
