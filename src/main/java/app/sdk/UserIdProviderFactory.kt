/*
 * Returns whatever storage the components hold at call time; nothing is created or cached here.
 */
package app.sdk

import app.alias.UserIdStorage

// The user id provider of the components is their user id storage (current id and its changes).
internal class UserIdProviderFactory(private val components: SdkComponents) : () -> UserIdStorage {
    override fun invoke(): UserIdStorage = components.userIdStorage
}
