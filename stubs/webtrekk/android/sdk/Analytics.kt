// Stand-in for the Mapp Intelligence (Webtrekk) Android SDK's tracker instance (not served by the
// registry), under the names the analytics kit's Webtrekk tracker uses. It keeps its configuration
// and the requests handed to it in this process and sends nothing.
package webtrekk.android.sdk

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class Analytics private constructor() {

    /** The process-wide tracker instance. */
    class AnalyticsHolder private constructor() {
        private var configuration: TrackingConfiguration? = null
        private val sessions = SessionStore()
        private val log = Logger()

        /** Time of the last accepted position request; callers throttle position pings with it. */
        var lastPositionTime: Long = 0L

        /** Sends event requests ([TrackerConfig.send]). */
        val trackerConfig: Lazy<TrackerConfig> = lazy { TrackerConfig(lazy { log }) }

        /** Sends media requests ([TrackAnalyticsUseCase.execute]). */
        val requestSender: Lazy<TrackAnalyticsUseCase> = lazy { TrackAnalyticsUseCase(lazy { log }) }

        /** The configuration given to [init]; read before [init] it fails. */
        val config: TrackingConfiguration
            get() = configuration ?: throw IllegalStateException("Analytics is not initialized")

        /** Keeps the configuration and the application context; a second call replaces both. */
        @Synchronized
        fun init(context: Context, config: TrackingConfiguration) {
            AppContext.getInstance().attach(context)
            configuration = config
        }

        fun logger(): Logger = log

        fun sessionStore(): SessionStore = sessions

        fun coroutineDispatchers(): CoroutineDispatchers = CoroutineDispatchers

        /** Nothing opts the user out in this stand-in, so requests are always handed on. */
        fun isOptedOut(): Boolean = false

        /** Drops the requests kept so far (this stand-in delivers them nowhere). */
        fun flush() {
            trackerConfig.value.sent.clear()
            requestSender.value.sent.clear()
        }

        companion object {
            private val INSTANCE = AnalyticsHolder()

            @JvmStatic
            fun getInstance(): AnalyticsHolder = INSTANCE
        }
    }

    /** The dispatchers the tracker's requests run on. */
    object CoroutineDispatchers {
        val io: CoroutineDispatcher = Dispatchers.IO
    }

    /** The visit's ids: one session id per process; no user id until one is set. */
    class SessionStore {
        private val session = java.util.UUID.randomUUID().toString()

        @Volatile
        var user: String = ""

        fun sessionId(): String = session

        fun userId(): String = user
    }
}
