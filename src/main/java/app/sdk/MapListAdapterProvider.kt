/*
 * Builds the cached-reactions store, whose values Moshi handles as Map<String, List<Integer>>.
 */
package app.sdk

import com.squareup.moshi.Types
import app.rx.KeyedStore
import app.rx.StorageKey

internal class MapListAdapterProvider(
    private val component: SdkComponents,
) : () -> KeyedStore<Any> {

  override fun invoke(): KeyedStore<Any> {
    // Int::class.javaObjectType yields java.lang.Integer; a type argument must be the boxed class,
    // because Int::class.java is the primitive int.
    return StorageKey.CachedReactionsKey.createTypedStore<Any>(
        component.storeContext.value,
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        ),
    )
  }
}
