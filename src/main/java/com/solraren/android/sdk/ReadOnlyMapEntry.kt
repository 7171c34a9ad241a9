/*
 * Exposes a delegate entry's key and value, read afresh on each access.
 */
package com.solraren.android.sdk

internal class ReadOnlyMapEntry<K, V>(
    private val delegate: Map.Entry<K, V>
) : Map.Entry<K, V> {
    override val key: K get() = delegate.key
    override val value: V get() = delegate.value
}
