/*
 * Holds a weak reference to the started components and queues callbacks until the components are
 * published. whenReady runs a callback at once when components exist and otherwise stores it;
 * setSdk publishes or clears the components and empties the queue.
 */
package app.sdk

import java.lang.ref.WeakReference

internal class SdkProvider {
    /**
     * Once 500 callbacks are waiting, further ones are dropped without ever running.
     */
    private val maxCallbacks = 500
    private val callbacks = ArrayList<(SdkComponents) -> Unit>()

    @Volatile
    internal var sdkRef: WeakReference<SdkComponents>? = null

    fun setSdk(sdk: SdkComponents?) {
        var pending: List<(SdkComponents) -> Unit> = emptyList()
        synchronized(callbacks) {
            if (sdk != null) {
                sdkRef = WeakReference(sdk)
                pending = callbacks.toList()
            } else {
                sdkRef = null
            }
            callbacks.clear()
        }
        // Queued callbacks run outside the lock; a null sdk discards them without running any.
        pending.forEach { it(sdk ?: return@forEach) }
    }

    fun whenReady(func: (SdkComponents) -> Unit) {
        val existing = { sdkRef?.get() }
        val ref: SdkComponents? = existing() ?: synchronized(callbacks) {
            existing() ?: run {
                if (callbacks.size < maxCallbacks) {
                    callbacks.add(func)
                }
                null
            }
        }
        if (ref != null) {
            func(ref)
        }
    }
}
