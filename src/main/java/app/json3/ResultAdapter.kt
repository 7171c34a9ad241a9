/*
 * Maps Arrow's Option to JSON: Some is written through the delegate, and both None and a null
 * Option are written as JSON null.
 */
package app.json3

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import arrow.core.None
import arrow.core.Option
import arrow.core.Some

import java.io.EOFException

internal class ResultAdapter<T>(private val delegate: JsonAdapter<T>) : JsonAdapter<Option<T>>() {
    override fun fromJson(reader: JsonReader): Option<T> =
        try {
            // JSON null becomes None through fromNullable, and an EOFException, thrown when the
            // input ends before a value, also gives None instead of failing.
            Option.fromNullable(delegate.fromJson(reader))
        } catch (e: EOFException) {
            None
        }

    override fun toJson(
        writer: JsonWriter,
        value: Option<T>?
    ) {
        when (value) {
            is Some -> delegate.toJson(writer, value.value)
            is None -> writer.nullValue()
            null -> writer.nullValue()
        }
    }
}
