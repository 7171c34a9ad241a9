/*
 * Each setIdentity call builds a RegisterIdentityTask and runs it at once; a null priority is
 * passed on as is.
 */
package app.sdk

import java.util.Date

/**
 * The SDK's identity facade (Sdk.identityApi): one identity of the user, registered under the
 * "default" tag once the SDK has started (RegisterIdentityTask).
 */
internal class IdentityApi(private val sdk: Sdk) {
    fun setIdentity(identity: String, priority: Int?, expiry: Date) =
        RegisterIdentityTask(sdk, identity, priority, expiry).invoke()
}
