package com.solraren.android.sdk

import androidx.collection.LruCache

internal class CacheHolder {
    private val cache = StringKeyedLruCache()

    /**
     * Capacity is counted in sizeOf units, so 128 * 1024 allows about 128 KiB of estimated key
     * size, e.g. a 10-character key costs 36.
     */
    private class StringKeyedLruCache : LruCache<String, Boolean>(128 * 1024) {
        override fun sizeOf(key: String, value: Boolean): Int {
            /*
            The cache is evicted using a size-based approach. Only a boolean is kept per key, so the
            entry size is approximated by the key's size: two bytes per character plus a fixed
            16 bytes of string overhead.
            */
            return 16 + key.length * 2
        }
    }

}
