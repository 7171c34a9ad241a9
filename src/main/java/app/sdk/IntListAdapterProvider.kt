/*
 * Creates a keyed store under the cached-segments key from the shared store context, typed as a
 * mutable list of boxed Integers so Moshi can resolve the element type.
 */
package app.sdk

import app.rx.KeyedStore
import app.rx.StorageKey
import com.squareup.moshi.Types

internal class IntListAdapterProvider(
    private val components: SdkComponents,
) : Function0<KeyedStore<Any>> {

    override fun invoke(): KeyedStore<Any> {
        return StorageKey.CachedSegmentsKey.createTypedStore<Any>(
            components.storeContext.value,
            Types.newParameterizedType(MutableList::class.java, Int::class.javaObjectType),
        )
    }
}
