package app.sdk

import app.rx.StorageKey
import app.session.LazyDeviceIdProvider

private class SdkStoreFactory(
    private val components: SdkComponents,
) : Function0<LazyDeviceIdProvider> {
    override fun invoke(): LazyDeviceIdProvider {
        // The device id is read from storage, with a random UUID as the generator when none is
        // stored.
        return LazyDeviceIdProvider(
            deviceIdStore = StorageKey.DeviceIdKey.createStringStore(components.storeContext.value),
            deviceIdGeneratorFunc = RandomUuidSupplier,
        )
    }
}
