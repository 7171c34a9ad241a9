/*
 * Defers an identity registration: when invoked, it queues an IdentityRegistration with the same
 * arguments on owner.whenReady.
 */
package app.sdk

import java.util.Date

class RegisterIdentityTask(
    private val owner: Sdk,
    private val identity: String,
    private val priority: Int?,
    private val expiry: Date
) : () -> Unit {
    override fun invoke() {
        val registration = IdentityRegistration(owner, identity, priority, expiry)
        owner.whenReady(registration)
    }
}
