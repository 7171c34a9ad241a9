/*
 * Builds a device-id provider that keeps its id in a String store under the device-id key and uses
 * random UUID strings as its generator.
 */
package app.sdk

import app.rx.StorageKey
import app.session.LazyDeviceIdProvider

internal class SdkStoreFactory(
    private val components: SdkComponents,
) : Function0<LazyDeviceIdProvider> {
    override fun invoke(): LazyDeviceIdProvider {
        return LazyDeviceIdProvider(
            deviceIdStore = StorageKey.DeviceIdKey.createTypedStore<String>(components.storeContext.value, String::class.java),
            deviceIdGeneratorFunc = RandomUuidSupplier,
        )
    }
}
