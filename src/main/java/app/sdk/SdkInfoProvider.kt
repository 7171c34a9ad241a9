/*
 * Answers user id reads and updates by forwarding them to the components' identity object.
 */
package app.sdk

import app.alias.UserIdReader as UserIdSource

internal class SdkInfoProvider(private val owner: SdkComponents) : UserIdSource {
    override fun observeUserId(): io.reactivex.Observable<String> {
        return owner.identity().observeUserId()
    }

    override fun getUserId(): String = owner.identity().getUserId()
}
