package app.session.events

interface SessionSource {
    /**
     * The subject of the current user and session ids, typed so callers read both.
     */
    fun getSessionSubject(): io.reactivex.subjects.BehaviorSubject<UserIdAndSessionId>
}
