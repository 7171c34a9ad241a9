package app.sdk

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import storage.Store

/**
 * A [Store] that reads from and writes to the store returned by [supplier].
 * Returns null from [getRaw] / [get] while no store is available; writes then throw.
 */
class LazyDelegatingStore(
    private val key: String,
    private val supplier: () -> Option<Store<Any>>,
) : Store<Any> {

    /**
     * supplier is called on every access, so the target store can appear or change between calls.
     */
    override fun getRaw(): String? = when (val option = supplier()) {
        is None -> null
        is Some -> option.value.getRaw()
    }

    /**
     * Unlike reads, which return null, a write with no store throws an IllegalStateException
     * naming the key.
     */
    override fun set(value: Any?) {
        when (val option = supplier()) {
            is None -> throw IllegalStateException("$key not initialised - cannot write")
            is Some -> option.value.set(value)
        }
    }

    /** [set] under the name the cohort update step (CohortIdsUpdater) publishes the new ids with. */
    fun publish(value: Any?) = set(value)

    override fun get(): Any? = when (val option = supplier()) {
        is None -> null
        is Some -> option.value.get()
    }
}
