/*
 * Serialises a URL and a payload into one length-prefixed byte array and reads it back, so a batch
 * survives a round trip through storage.
 */
package com.solraren.android.sdk

import java.nio.ByteBuffer

/**
 * A session replay batch kept on disk until it is sent: the [url] it goes to and its compressed
 * [payload]. Stored as the url's length (4 bytes), the url in UTF-8, then the payload.
 */
class StoredBatch(val url: String, val payload: ByteArray) {

    fun bytes(): ByteArray {
        val urlBytes = url.toByteArray(Charsets.UTF_8)
        // ByteBuffer writes the length big-endian, e.g. url "ab" with a 3-byte payload gives 4 + 2
        // + 3 = 9 bytes.
        return ByteBuffer.allocate(Int.SIZE_BYTES + urlBytes.size + payload.size)
            .putInt(urlBytes.size)
            .put(urlBytes)
            .put(payload)
            .array()
    }

    companion object {
        /**
         * Reads what [bytes] wrote; throws IllegalArgumentException for content of another form.
         */
        @JvmStatic
        fun parse(bytes: ByteArray): StoredBatch {
            // Fewer than four bytes cannot hold the length prefix.
            require(bytes.size >= Int.SIZE_BYTES) { "Stored batch too short: ${bytes.size} bytes" }
            val buffer = ByteBuffer.wrap(bytes)
            val urlLength = buffer.int
            // A negative or overlong length would make the reads below fail; everything after the
            // url is payload, possibly none.
            require(urlLength in 0..buffer.remaining()) { "Bad url length $urlLength in stored batch" }
            val urlBytes = ByteArray(urlLength).also { buffer.get(it) }
            val payload = ByteArray(buffer.remaining()).also { buffer.get(it) }
            return StoredBatch(String(urlBytes, Charsets.UTF_8), payload)
        }
    }
}
