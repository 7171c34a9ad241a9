/*
 * Wraps a device identifier string so it travels as its own type.
 */
package app.session

internal class DeviceId(val id: String)
