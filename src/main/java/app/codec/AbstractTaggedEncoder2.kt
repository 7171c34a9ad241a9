/*
 * Supplies the element-level half of a serialization encoder. Every encodeXxxElement call writes
 * the element's index through encodeElementIndex, then hands the value to the matching
 * single-value method of Encoder. Structures keep no state here, so ending one needs no work.
 * Collections reuse the structure path, and inline elements get an encoder for the element's own
 * descriptor. Byte buffers have their layout checked before the subclass writes them.
 */
package app.codec

import android.os.Bundle
import androidx.compose.ui.platform.k0_2
import buffers.BufferHolder
import buffers.TaggedSink
import descriptors.SerialDescriptor
import encoding.CompositeEncoder
import encoding.Encoder
import java.nio.ByteBuffer
import media.DecodedData
import serializers.ElementSerializer
import serializers.SerializationStrategy
import streams.StreamInfo
import values.AnyValue
import values.BundleCheck

/**
 * Base encoder in which each element call first writes its element index and then the value, so
 * subclasses only supply the index and value writers.
 */
abstract class AbstractTaggedEncoder2 : CompositeEncoder, Encoder, TaggedSink {
    /**
     * Every element method below calls this first, so a subclass can record the index before the
     * value arrives.
     */
    abstract fun encodeElementIndex(descriptor: SerialDescriptor, index: Int)
    abstract fun encodeBundleValue(value: Bundle)
    abstract fun encodeAnyValue(value: AnyValue): Any?
    abstract fun encodeByteBufferInternal(header: BufferHolder, byteBuffer: ByteBuffer): DecodedData
    abstract fun encodeBundleCheck(bundleCheck: BundleCheck): Boolean

    /**
     * Nothing is buffered per structure, so closing one has nothing to flush.
     */
    override fun endStructure() {
        // Do nothing
    }

    override fun encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: ElementSerializer<Any?>,
        value: Any?,
    ) {
        // The index always goes out before the value, and this holds even when the value is null.
        encodeElementIndex(descriptor, index)
        // A descriptor that passes this check gets the value handed straight to the serializer,
        // which then deals with null itself; otherwise a null is written as an explicit null.
        if (serializer.descriptor.c()) {
            encodeSerializableValue(serializer, value)
        } else {
            if (value == null) {
                encodeNull()
            } else {
                encodeSerializableValue(serializer, value)
            }
        }
    }

    /**
     * The buffer must start at position 0 and be backed by an array with offset 0, so the backing
     * array can be read as the whole payload from its first byte.
     */
    override fun encodeByteBuffer(buffer: BufferHolder): DecodedData {
        val byteBuffer = buffer.data
        // The condition is false for a direct buffer with no array, for a buffer already read past
        // its start, and for a slice whose array begins at a non-zero offset.
        k0_2.e(byteBuffer.position() == 0 && byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0)
        return encodeByteBufferInternal(buffer, byteBuffer)
    }

    /**
     * Collections are started the same way as any other structure.
     */
    override fun beginCollection(descriptor: SerialDescriptor): CompositeEncoder {
        // So whatever beginCollectionStructure sets up for a structure also applies to a
        // collection.
        return beginCollectionStructure(descriptor)
    }

    /**
     * Unlike the nullable variant, this passes a null value to the serializer unchanged.
     */
    override fun encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<Any?>,
        value: Any?,
    ) {
        encodeElementIndex(descriptor, index)
        encodeSerializableValue(serializer, value)
    }

    /**
     * Takes the index and value before the descriptor, unlike the other element methods; the write
     * order is still index, then value.
     */
    override fun encodeIntElement(index: Int, value: Int, descriptor: SerialDescriptor) {
        encodeElementIndex(descriptor, index)
        encodeInt(value)
    }

    override fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float) {
        encodeElementIndex(descriptor, index)
        encodeFloat(value)
    }

    override fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double) {
        encodeElementIndex(descriptor, index)
        encodeDouble(value)
    }

    override fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long) {
        encodeElementIndex(descriptor, index)
        encodeLong(value)
    }

    override fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean) {
        encodeElementIndex(descriptor, index)
        encodeBoolean(value)
    }

    override fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String) {
        encodeElementIndex(descriptor, index)
        encodeString(value)
    }

    /**
     * The char, byte and short element methods take a StreamInfo in the descriptor's place and
     * pass it to encodeElementIndex as is.
     */
    override fun encodeCharElement(descriptor: StreamInfo, index: Int, value: Char) {
        encodeElementIndex(descriptor, index)
        encodeChar(value)
    }

    override fun encodeByteElement(descriptor: StreamInfo, index: Int, value: Byte) {
        encodeElementIndex(descriptor, index)
        encodeByte(value)
    }

    override fun encodeShortElement(descriptor: StreamInfo, index: Int, value: Short) {
        encodeElementIndex(descriptor, index)
        encodeShort(value)
    }

    /**
     * Writes the index, then returns an encoder for the element descriptor at that index, so the
     * inline value is encoded against the element's own descriptor.
     */
    override fun beginInlineElement(descriptor: StreamInfo, index: Int): Encoder {
        encodeElementIndex(descriptor, index)
        return encodeInline(descriptor.i(index))
    }
}
