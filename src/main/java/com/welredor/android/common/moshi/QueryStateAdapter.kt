/*
 * Decodes a QueryState with kotlinx.serialization from a peeked copy of the current JSON value.
 * Only if that throws SerializationException does it fall back to reading the object field by
 * field with the Moshi adapters passed in as parameters. Encoding always goes through
 * kotlinx.serialization, and the text is written as a raw JSON value, so both paths produce and
 * accept the same object shape.
 */
package com.welredor.android.common.moshi

import app.expr.CRDTState
import com.welredor.queryengine.queries.QueryResult
import com.welredor.queryengine.queries.QueryState
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.squareup.moshi.internal.Util
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import okio.buffer
import okio.source

internal object QueryStateAdapter {

    /**
     * Positions match the when branches below: checksum 0, state 1, result 2, activations 3.
     */
    private val options = JsonReader.Options.of("checksum", "state", "result", "activations")

    @FromJson
    fun fromJson(
        reader: JsonReader,
        stringAdapter: JsonAdapter<String>,
        mapOfStringAnyAdapter: JsonAdapter<Map<String, Any?>>,
        mapOfStringSetOfStringAdapter: JsonAdapter<Map<String, Set<String>>>,
        stateAdapter: JsonAdapter<CRDTState>
    ): QueryState {
        try {
            // peekJson reads ahead without moving the real reader, so after a
            // SerializationException the fallback can still begin at the same object.
            val decoded = Json.decodeFromString(
                QueryState.serializer(),
                reader.peekJson().nextSource().readUtf8()
            )
            // The value was decoded from a peeked copy; move the reader past it.
            reader.nextSource()
            return decoded
        } catch (e: SerializationException) {
            // Fall back to reading the fields one by one.
            var state: CRDTState = CRDTState.EMPTY
            // Here state is the only field allowed to be absent or null, in which case it stays
            // EMPTY; checksum, result and activations throw instead.
            reader.beginObject()

            var checksum: String? = null
            var result: Map<String, Any?>? = null
            var activations: Map<String, Set<String>>? = null

            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                        checksum = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "checksum",
                            "checksum",
                            reader
                        )
                    }
                    1 -> {
                        // A JSON null for state maps to EMPTY rather than failing.
                        state = stateAdapter.fromJson(reader) ?: CRDTState.EMPTY
                    }
                    2 -> {
                        result = mapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "result",
                            "result",
                            reader
                        )
                    }
                    3 -> {
                        activations =
                            mapOfStringSetOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                "activations",
                                "activations",
                                reader
                            )
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // Only the Boolean stored under the key result inside the result object is kept. For
            // example, {"result":true} gives QueryResult(true), while {"result":"yes"} or {} gives
            // QueryResult(false).
            return QueryState(
                checksum = checksum ?: throw Util.missingProperty(
                    "checksum",
                    "checksum",
                    reader
                ),
                state = state,
                result = QueryResult(
                    (result ?: throw Util.missingProperty("result", "result", reader))["result"] as? Boolean ?: false
                ),
                activations = activations
                    ?: throw Util.missingProperty("activations", "activations", reader)
            )
        }
    }

    @ToJson
    fun toJson(writer: JsonWriter, state: QueryState?) {
        if (state == null) {
            // The message mirrors the generated adapters so that null writes fail the same way
            // across all of them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        val json = Json.encodeToString(QueryState.serializer(), state)

        // The text is written as a raw value, so it appears in the output as a nested object and
        // not as a quoted string.
        writer.value(json.byteInputStream().source().buffer())
    }
}
