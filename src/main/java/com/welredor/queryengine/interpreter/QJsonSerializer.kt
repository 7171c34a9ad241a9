/*
 * Converts between kotlinx JSON trees and QJson in both directions. Decoding takes the whole
 * element from a JsonDecoder and maps it recursively through fromJson; encoding maps the value
 * back through toJson and writes the resulting element.
 */
package com.welredor.queryengine.interpreter

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * Reads a query expression from its JSON tree: null, booleans, whole and fractional numbers and
 * strings become the primitives, arrays become [QJson.QArray], an object with the command "c" and
 * the arguments "i" becomes a [QJson.FunctionCall], and an object with "c" alone a
 * [QJson.FunctionRef]. Works with the Json format only.
 */
object QJsonSerializer : KSerializer<QJson> {
    /**
     * The descriptor reuses JsonElement's shape under the serial name "QJson".
     */
    override val descriptor: SerialDescriptor = SerialDescriptor("QJson", JsonElement.serializer().descriptor)

    /**
     * The cast makes any format other than Json fail with ClassCastException.
     */
    override fun deserialize(decoder: Decoder): QJson =
        fromJson((decoder as JsonDecoder).decodeJsonElement())

    override fun serialize(encoder: Encoder, value: QJson) {
        (encoder as JsonEncoder).encodeJsonElement(toJson(value))
    }

    /**
     * For example, {"c":"lm","i":["purchase",2]} becomes FunctionCall("lm", [QString("purchase"),
     * QLong(2)]).
     */
    fun fromJson(element: JsonElement): QJson = when (element) {
        is JsonNull -> QJson.QJsonPrimitive.QNull
        is JsonArray -> QJson.QArray(element.map { fromJson(it) })
        is JsonObject -> {
            // A command that is itself an object or array throws from jsonPrimitive rather than as
            // a SerializationException, and a numeric command is kept as its text.
            val command = element["c"]?.jsonPrimitive?.content
                ?: throw SerializationException("Expression object without a command: $element")
            // Whether "i" is present, not what it holds, separates a call from a reference, so
            // "i": [] gives a call with no params.
            val params = element["i"]
            if (params == null) QJson.FunctionRef(command)
            else QJson.FunctionCall(command, (params as? JsonArray)?.map { fromJson(it) }
                ?: throw SerializationException("Arguments must be an array: $element"))
        }
        is JsonPrimitive -> when {
            // Order matters. Strings are checked first so that a quoted "true" or "3" stays a
            // string. Booleans come before numbers, and longs before doubles, so 3 becomes QLong
            // while 3.5 and 1e3 become QDouble.
            element.isString -> QJson.QJsonPrimitive.QString(element.content)
            element.booleanOrNull != null -> QJson.QJsonPrimitive.QBoolean(element.booleanOrNull!!)
            element.longOrNull != null -> QJson.QJsonPrimitive.QLong(element.longOrNull!!)
            element.doubleOrNull != null -> QJson.QJsonPrimitive.QDouble(element.doubleOrNull!!)
            else -> throw SerializationException("Not a query value: $element")
        }
    }

    /**
     * The inverse of fromJson: a reference is written without "i" and a call always with it, so
     * both keep their kind through a round trip.
     */
    fun toJson(value: QJson): JsonElement = when (value) {
        is QJson.QJsonPrimitive.QNull -> JsonNull
        is QJson.QJsonPrimitive.QBoolean -> JsonPrimitive(value.value)
        is QJson.QJsonPrimitive.QLong -> JsonPrimitive(value.value)
        is QJson.QJsonPrimitive.QDouble -> JsonPrimitive(value.value)
        is QJson.QJsonPrimitive.QString -> JsonPrimitive(value.value)
        is QJson.QArray -> JsonArray(value.value.map { toJson(it) })
        is QJson.FunctionRef -> JsonObject(mapOf("c" to JsonPrimitive(value.command)))
        is QJson.FunctionCall -> JsonObject(
            mapOf("c" to JsonPrimitive(value.command), "i" to JsonArray(value.params.map { toJson(it) }))
        )
    }
}
