/*
 * Builds a typed store under the cached-cohorts key whose values Moshi reads and writes as
 * List<String>, exposed as KeyedStore<Any>.
 */
package app.sdk

import com.squareup.moshi.Types
import app.rx.KeyedStore
import app.rx.StorageKey

internal class ListAdapterProvider(
    private val component: SdkComponents,
) : () -> KeyedStore<Any> {

  override fun invoke(): KeyedStore<Any> {
    return StorageKey.CachedCohortsKey.createTypedStore<Any>(
        component.storeContext.value,
        Types.newParameterizedType(List::class.java, String::class.java),
    )
  }
}
