package app.session.events

import app.alias.UserIdStorage
import config.ConfigProvider
import app.logging.Logger2
import app.rx.KeyedStore

/**
 * Keeps the session id and last activity time, persisting both so they survive restarts.
 */
internal class SessionIdProvider(
    private val lastActivityStore: KeyedStore<String>,
    private val sessionIdStore: KeyedStore<String>,
    private val userIdProvider: UserIdStorage,
    val configProvider: ConfigProvider,
    val logger: Logger2,
    private val sessionIdFunc: () -> String,
    val currentTimeFunc: () -> Long) : SessionSource, SessionLifecycle {

    @JvmField
    val sessionSubject: io.reactivex.subjects.BehaviorSubject<UserIdAndSessionId> = io.reactivex.subjects.BehaviorSubject.create<UserIdAndSessionId>()

    override fun getSessionSubject() = sessionSubject
    /**
     * With nothing stored, activity time starts at zero.
     */
    var lastActivityTime: Long = when (val last = arrow.core.Option.fromNullable(lastActivityStore.get())) {
        is arrow.core.None -> 0L
        is arrow.core.Some -> last.value.toLong()
    }
    /**
     * An empty session id means no session has started; touchSession relies on this.
     */
    var sessionId = when (val s = arrow.core.Option.fromNullable(sessionIdStore.get())) {
        is arrow.core.None -> ""
        is arrow.core.Some -> s.value
    }
    val resetSubject = io.reactivex.subjects.PublishSubject.create<Any>()

    /**
     * Time and id are updated in memory before being persisted, then logged.
     */
    fun renewSession(): String {
        lastActivityTime = currentTimeFunc()
        sessionId = sessionIdFunc()
        lastActivityStore.set(lastActivityTime.toString())
        sessionIdStore.set(sessionId)
        logger.info(null, SessionIdMessage(sessionId))
        return sessionId
    }

    /**
     * The user's current session; one is started when none has been yet.
     */
    @Synchronized
    fun sessionForUser(userId: String): UserIdAndSessionId =
        UserIdAndSessionId(userId, if (sessionId == "") renewSession() else sessionId)

    @Synchronized
    override fun touchSession() {
        if (sessionId == "") {
            // no session has been started yet
            return
        }

        // The activity time is updated in memory and persisted to the store.
        lastActivityTime = currentTimeFunc()
        lastActivityStore.set(lastActivityTime.toString())
        // Signals activity to whatever listens on the reset stream.
        resetSubject.onNext(true)
    }

    // Each user gets a session at once and on every reset; it is renewed once it has been idle for
    // the configured timeout, and each one is published on the session subject.
    init {
        userIdProvider.observeUserId()
            .switchMap { UserSessionsMapper(this)(it) as io.reactivex.Observable<UserIdAndSessionId> }
            .map { Pair(it.userId, lastActivityTime) }
            .switchMap(SessionTimeoutFlowMapper(this))
            .switchMap(SessionTimerMapper(this))
            .subscribe(SessionEmitter(this))
    }
}
