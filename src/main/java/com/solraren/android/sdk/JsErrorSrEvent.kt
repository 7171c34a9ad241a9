/*
 * Wraps JsErrorData as an SrEvent, copying its timestamp at construction and turning it into a
 * JsErrorProto inside an SrEventProto.
 */
package com.solraren.android.sdk

class JsErrorSrEvent(val event: JsErrorData) : SrEvent() {

    init {
        timestamp = event.timestamp
    }

    /**
     * Equality and the hash code depend only on the wrapped event, so the inherited timestamp is
     * not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JsErrorSrEvent) return false

        if (event != other.event) return false

        return true
    }

    override fun hashCode(): Int {
        return event.hashCode()
    }

    override fun toProto(): SrEventProto {
        return SrEventProto.newBuilder().apply {
            jsError = JsErrorProto.newBuilder().apply {
                // Protobuf setters reject null, so missing values become empty strings or zero.
                name = event.name ?: ""
                source = event.source ?: ""
                stack = event.stack ?: ""
                line = event.line ?: 0
                column = event.column ?: 0
                message = event.message ?: ""
                durationMs = event.durationMs ?: 0L
                flag = event.flag
            }.build()
        }.build()
    }

    override fun toString(): String {
        return "JsErrorSrEvent(event=$event)"
    }
}
