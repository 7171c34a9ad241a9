/*
 * Returns the stored device id, or on first use generates a random UUID, saves it and wraps it.
 */
package app.session

import app.rx.KeyedDataStore
import app.rx.KeyedStore
import app.sdk.RandomUuidSupplier
import arrow.core.getOrElse
import arrow.core.toOption

internal class DeviceIdSupplier(
    deviceIdStore: KeyedStore<String>,
    private val deviceIdGenerator: RandomUuidSupplier
) : () -> DeviceId {
    private val deviceIdStore: KeyedDataStore<String> = deviceIdStore

    override fun invoke(): DeviceId =
        deviceIdStore.get().toOption()
            .map(::DeviceId)
            .getOrElse {
                // Saving before wrapping means later calls read this id instead of generating a
                // new one.
                deviceIdGenerator().also { deviceIdStore.set(it) }.let(::DeviceId)
            }
}
