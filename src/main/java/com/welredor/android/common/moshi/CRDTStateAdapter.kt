/*
 * Bridges Moshi to kotlinx.serialization for CRDTState. The reader's current value is taken as raw
 * UTF-8 JSON text and decoded with CRDTStateSerializer. On write, the encoded text is emitted as a
 * raw JSON value.
 */
package com.welredor.android.common.moshi

import app.expr.CRDTState
import app.expr.CRDTStateSerializer
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import kotlinx.serialization.json.Json
import okio.buffer
import okio.source

internal object CRDTStateAdapter {

    @FromJson
    fun fromJson(reader: JsonReader): CRDTState {
        return Json.decodeFromString(
            CRDTStateSerializer,
            reader.nextSource().readUtf8()
        )
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: CRDTState?) {
        // A null value is encoded as CRDTState.EMPTY, so this adapter never writes JSON null.
        val json = Json.encodeToString(CRDTStateSerializer, value ?: CRDTState.EMPTY)

        writer.value(json.byteInputStream().source().buffer())
    }
}
