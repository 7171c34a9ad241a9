package it.mediaset.lab.sdk.internal;

/**
 * A registered kit that gives the device id, read when the device has no advertising id provider
 * (neither Play Services nor an Amazon device): app.alias.DeviceIdCallable kind 1 looks for it
 * among RtiLabSdk.kitsByClass (analytics.CompositeCallback kind 11) and sends its id. With no
 * such kit registered the lookup ends with an empty answer.
 */
public interface DeferredValue extends SdkEntityImpl {
}
