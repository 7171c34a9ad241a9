package query.util

/** The entries of this map with those of [other] laid over them: a key in both takes other's value. */
fun <K, V> Map<K, V>.mergeWith(other: Map<K, V>): Map<K, V> = this + other
