/*
 * Models an expression tree of JSON-like nodes: primitives, arrays, references to a command by
 * name, and command calls with their parameter lists. The tree is serialized through
 * QJsonSerializer.
 */
package com.welredor.queryengine.interpreter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = QJsonSerializer::class)
public sealed interface QJson {

    public sealed interface QJsonPrimitive : QJson {
         public data class QDouble(val value: Double) : QJsonPrimitive
         public data class QLong(val value: Long) : QJsonPrimitive
         public data class QBoolean(val value: Boolean) : QJsonPrimitive
         public data class QString(val value: String) : QJsonPrimitive
         /**
          * A single shared instance, so every null node is the same object.
          */
         public object QNull : QJsonPrimitive
    }

    public data class QArray(val value: List<QJson>) : QJson
    public data class FunctionRef(val command: String) : QJson
    /**
     * This type also gets its own generated serializer, which uses the short keys "c" and "i".
     */
    @Serializable
    public data class FunctionCall(
        @SerialName("c") val command: String,
        @SerialName("i") val params: List<QJson>
    ) : QJson
}
