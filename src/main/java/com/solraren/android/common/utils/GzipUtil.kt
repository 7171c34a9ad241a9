package com.solraren.android.common.utils

import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream

object GzipUtil {
    /**
     * Compresses [head] followed by what [rest] holds, as one gzip stream.
     */
    @JvmStatic
    fun compress(head: ByteArray, rest: ByteArrayOutputStream): ByteArray {
        val out = ByteArrayOutputStream()
        GZIPOutputStream(out).use {
            it.write(head)
            rest.writeTo(it)
        }
        return out.toByteArray()
    }
}
