/*
 * Callback that ignores the name and, on any positive count, clears the owner's user segments and
 * renews the session.
 */
package app.session.events

class AttemptListener(@JvmField
                      val owner: SessionIdProvider
) : (String, Int) -> Unit {
    override operator fun invoke(name: String, count: Int) {
        if (count > 0) {
            owner.eventStore.setUserSegments(null, SessionResetAction.INSTANCE)
            SessionIdProvider.renewSession(owner)
        }
    }
}
