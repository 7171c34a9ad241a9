/*
 * Hands out the device id, resolving it through DeviceIdSupplier only on the first request.
 */
package app.session

import app.rx.KeyedStore
import app.sdk.RandomUuidSupplier

internal class LazyDeviceIdProvider(
    deviceIdStore: KeyedStore<String>,
    deviceIdGeneratorFunc: RandomUuidSupplier
) : DeviceIdProvider {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still run the supplier
     * once.
     */
    private val lazyDeviceId =
        lazy(DeviceIdSupplier(deviceIdStore, deviceIdGeneratorFunc))

    override fun getDeviceId() = lazyDeviceId.value
}
