/*
 * Maps each reset signal, starting with one immediate true, to the given user's current session.
 */
package app.session.events

internal class UserSessionsMapper(private val provider: SessionIdProvider) : (String) -> Any {

    override fun invoke(userId: String): Any {
        return provider.resetSubject
            .startWith(true)
            .map { provider.sessionForUser(userId) }
    }
}
