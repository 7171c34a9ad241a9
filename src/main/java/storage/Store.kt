/*
 * Callers decode through get and write through set, while getRaw skips decoding.
 */
package storage

/**
 * One stored value: read decoded or as the stored string, and written back.
 */
interface Store<T> {
    fun getRaw(): String?

    fun set(value: T?)

    fun get(): T?
}
