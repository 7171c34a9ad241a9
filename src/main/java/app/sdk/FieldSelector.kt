/*
 * Maps a user and session id pair to its user id, which may be null.
 */
package app.sdk

import app.session.events.UserIdAndSessionId

object FieldSelector : Function1<UserIdAndSessionId, String?> {
    override fun invoke(it: UserIdAndSessionId): String? {
        return it.userId
    }
}
