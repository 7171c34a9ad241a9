/*
 * Pushes a user/session pair onto the provider's BehaviorSubject, which keeps the latest pair for
 * new subscribers.
 */
package app.session.events

@Suppress("UNCHECKED_CAST")
internal class SessionEmitter(private val sessionProvider: SessionIdProvider) :
    (UserIdAndSessionId) -> Unit {
    override fun invoke(uias: UserIdAndSessionId) {
        sessionProvider.sessionSubject.onNext(uias)
    }
}
