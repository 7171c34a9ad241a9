/*
 * Contract for stores that read, write and fetch undecoded strings by key.
 */
package app.rx

internal interface KeyValueStore<T> {

  fun get(key: String): T?

  fun set(value: T?, key: String)

  fun getRaw(key: String): String?
}
