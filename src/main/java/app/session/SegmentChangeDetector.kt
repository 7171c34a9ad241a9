/*
 * From a previous and current session pair, keeps the current one with a flag telling whether the
 * user id changed; the same id gives false.
 */
package app.session

import app.session.events.UserIdAndSessionId

object SegmentChangeDetector :
    Function1<Pair<UserIdAndSessionId, UserIdAndSessionId>, Pair<UserIdAndSessionId, Boolean>> {
    override fun invoke(
        params: Pair<UserIdAndSessionId, UserIdAndSessionId>
    ): Pair<UserIdAndSessionId, Boolean> {
        return Pair(params.second, params.second.userId != params.first.userId)
    }
}
