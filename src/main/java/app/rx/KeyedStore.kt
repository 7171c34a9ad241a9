/*
 * Binds one key to a shared store, so callers read and write that entry without passing the key.
 * Both typealiases name this same class.
 */
package app.rx

/**
 * One value of a [KeyValueStore], bound to the key it is read and written under. The store may
 * hold the non-null form of T, since a missing value reads as null either way.
 */
internal class KeyedStore<T>(
  private val key: String,
  store: KeyValueStore<*>
) : storage.Store<T> {

  @Suppress("UNCHECKED_CAST")
  private val store = store as KeyValueStore<Any>

  @Suppress("UNCHECKED_CAST")
  override fun get(): T? = store.get(key) as T?

  override fun getRaw(): String? = store.getRaw(key)

  override fun set(value: T?) {
    // The store takes the value first, then the key.
    store.set(value, key)
  }
}

internal typealias KeyedDataStore<T> = KeyedStore<T>

internal typealias KeyedStoreImpl<T> = KeyedStore<T>
