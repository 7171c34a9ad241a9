/*
 * Contract for getting the device id, implemented by LazyDeviceIdProvider.
 */
package app.session

internal interface DeviceIdProvider {
    fun getDeviceId(): DeviceId
}
