/*
 * Builds a typed store under the cached-activations key whose values Moshi handles as Map<String,
 * List<String>>, with the nested list type built first and passed as the map's value type.
 */
package app.sdk

import com.squareup.moshi.Types
import app.rx.KeyedStore
import app.rx.StorageKey

internal class MapAdapterProvider(
    private val component: SdkComponents,
) : () -> KeyedStore<Any> {

  override fun invoke(): KeyedStore<Any> {
    return StorageKey.CachedActivationsKey.createTypedStore<Any>(
        component.storeContext.value,
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Types.newParameterizedType(List::class.java, String::class.java),
        ),
    )
  }
}
