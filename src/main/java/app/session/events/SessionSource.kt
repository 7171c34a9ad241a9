package app.session.events

interface SessionSource {
    /**
     * Star-projected, so callers get the subject without its element type.
     */
    fun getSubject(): io.reactivex.subjects.BehaviorSubject<*>
}
