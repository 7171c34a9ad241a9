/*
 * Carries a keyed binary resource with its MIME type.
 */
package com.solraren.android.sdk

internal class SrmResource(val key: String, val data: ByteArray, val mimeType: String) {
    /**
     * Equality and hash use only the key, so resources with the same key but different bytes count
     * as one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SrmResource

        return key == other.key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun toString(): String {
        return "SrmResource(key=$key, data=${data.contentToString()}, mimeType=$mimeType)"
    }
}
