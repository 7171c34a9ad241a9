package app.sdk

import userid.UserIdSource

internal class SdkInfoProvider(private val owner: SdkComponents) : UserIdSource {
    /**
     * Both members pass through to the current identity from the components.
     */
    override fun observeUserId(): io.reactivex.r_2<String> {
        return owner.identity().observeUserId()
    }

    override fun getUserId(): String = owner.identity().getUserId()
}
