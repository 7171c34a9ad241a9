/*
 * KeyValueStore over plain strings: get and getRaw both return the stored string unchanged, with
 * no decoding.
 */
package app.rx

internal class RepositoryKeyValueStore(
  private val repository: StoreContext
) : KeyValueStore<String> {

  override fun get(key: String): String? = repository.repository.getString2(key)

  override fun set(value: String?, key: String) {
    repository.repository.putString2(key, value)
  }

  override fun getRaw(key: String): String? = repository.repository.getString2(key)
}
