package app.sdk

import app.rx.StorageKey
import com.squareup.moshi.Types

private class IntListAdapterProvider(
    private val components: SdkComponents,
) : Function0<Any> {

    /**
     * The list element type is boxed Integer because a generic list cannot hold primitive ints.
     */
    override fun invoke(): Any {
        return StorageKey.CachedSegmentsKey.createTypedStore<MutableList<Int>>(
            components.storeContext.value,
            Types.newParameterizedType(MutableList::class.java, Int::class.javaObjectType),
        )
    }
}
