/*
 * Runs once the SDK components are ready: it signals resume on the owner's settings, then inserts
 * one identity under the "default" tag with the given priority and expiry.
 */
package app.sdk

import f7.d_2
import java.util.Date

class IdentityRegistration(
    private val owner: SdkFacade,
    private val identity: String,
    private val priority: Int?,
    private val expiry: Date
) : (SdkComponents) -> Unit {
    override fun invoke(dependencies: SdkComponents) {
        owner.settings.signalResume()
        val aliases = dependencies.aliasWriter.get()

        aliases.insert(d_2(identity), "default", priority, expiry)
    }
}
