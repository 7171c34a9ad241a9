/*
 * Each setIdentity call builds a new registration runner for the list and runs it at once,
 * returning its result.
 */
package app.sdk

import com.welredor.android.Alias

/**
 * The SDK's alias facade (Sdk.aliasApi): the host app's aliases of the user are registered once the
 * SDK has started (AliasRegistrationRunner), each under its own tag.
 */
internal class AliasApi(private val sdk: Sdk) {
    fun setIdentity(aliases: List<Alias>) = AliasRegistrationRunner(sdk, aliases).invoke()
}
