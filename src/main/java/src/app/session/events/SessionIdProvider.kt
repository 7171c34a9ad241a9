package app.session.events

import app.alias.UserIdStorage
import app.config.ConfigProvider
import app.logging.Logger2
import app.rx.KeyedStore
import app.sdk.CurrentMillisSupplier
import app.sdk.RandomUuidFunction

/**
 * Keeps the session id and last activity time, persisting both so they survive restarts.
 */
internal class SessionIdProvider(
    private val lastActivityStore: KeyedStore<String>,
    private val sessionIdStore: KeyedStore<String>,
    private val userIdProvider: UserIdStorage,
    private val configProvider: ConfigProvider,
    private val logger: Logger2,
    private val sessionIdFunc: RandomUuidFunction,
    private val currentTimeFunc: CurrentMillisSupplier) : SessionSource, SessionLifecycle {

    override val sessionSubject: io.reactivex.subjects.a_2<UserIdAndSessionId> = io.reactivex.subjects.a_2<UserIdAndSessionId>()
    /**
     * With nothing stored, activity time starts at zero.
     */
    private var lastActivityTime: Long = when (val last = com.google.android.gms.internal.cast.q1_2.m(lastActivityStore.get())) {
        is f7.b_2 -> 0L
        is f7.d_2 -> last.a.toLong()
    }
    /**
     * An empty session id means no session has started; touchSession relies on this.
     */
    private var sessionId = when (val s = com.google.android.gms.internal.cast.q1_2.m(sessionIdStore.get())) {
        is f7.b_2 -> ""
        is f7.d_2 -> s.a
    }
    private val resetSubject = io.reactivex.subjects.c_2<Any>()

    /**
     * Time and id are updated in memory before being persisted, then logged.
     */
    private fun renewSession(): String {
        lastActivityTime = currentTimeFunc()
        sessionId = sessionIdFunc()
        lastActivityStore.set(lastActivityTime.toString())
        sessionIdStore.set(sessionId)
        logger.info(null, NewSessionMessage(sessionId))
        return sessionId
    }

    @Synchronized
    override fun touchSession() {
        if (sessionId == "") {
            // no session has been started yet
            return
        }

        // Only the in-memory time changes here; nothing is written to the store.
        lastActivityTime = currentTimeFunc()
        // Signals activity to whatever listens on the reset stream.
        resetSubject.onNext(true)
    }

}
