package com.solraren.android.sdk

import com.google.protobuf.CodedOutputStream
import java.io.ByteArrayOutputStream

/**
 * A batch's events in the order they were added, written to [stream] as the `events` field of a
 * [ViewPosition], so a batch head followed by the stream reads as one message.
 */
internal abstract class BaseEvent {
    val stream = ByteArrayOutputStream()

    fun addEvent(event: SrEvent) {
        val output = CodedOutputStream.newInstance(stream)
        output.writeMessage(ViewPosition.EVENTS_FIELD_NUMBER, event.toProto())
        output.flush()
    }
}
