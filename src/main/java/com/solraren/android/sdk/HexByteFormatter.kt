/*
 * Formats a byte as two lowercase hex digits, e.g. 10 gives 0a and -1 gives ff.
 */
package com.solraren.android.sdk

internal object HexByteFormatter : (Byte) -> String {
    override fun invoke(value: Byte): String {
        return "%02x".format(value)
    }
}
