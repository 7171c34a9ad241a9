/*
 * Reads and writes ClientInfo as a JSON object one field at a time, matching names against a
 * prebuilt options table.
 */
package com.welredor.android.event.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * The JSON form of [ClientInfo] (what Moshi's code generation writes for it): "url" and
 * "referrer", either of them null or absent; unknown names are skipped. Any Moshi finds it, so
 * the stored events' property maps (which hold the client under "client") can be written.
 */
public class ClientInfoJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) : JsonAdapter<ClientInfo>() {
    /**
     * Each name's index here is the branch that selectName returns, so url must stay 0 and
     * referrer 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "referrer")

    override fun toString(): String = "GeneratedJsonAdapter(ClientInfo)"

    override fun fromJson(reader: JsonReader): ClientInfo {
        var url: String? = null
        var referrer: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null is consumed with nextNull, because nextString would throw on it. If
                // a name repeats, the last value wins.
                0 -> url = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else reader.nextString()
                1 -> referrer = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else reader.nextString()
                else -> {
                    // An unmatched name gives -1 without being consumed, so the name and then its
                    // whole value must be skipped to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ClientInfo(url, referrer)
    }

    override fun toJson(writer: JsonWriter, value: ClientInfo?) {
        if (value == null) {
            // Only a null ClientInfo itself throws; its null fields are passed to the writer's
            // value calls.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url").value(value.url)
        writer.name("referrer").value(value.referrer)
        writer.endObject()
    }
}
